/*
 * Static helpers that each call one platform constructor and return the new object: ad selection
 * and custom audience requests and builders, a media notification style, credential responses,
 * actions and entries, and media session user info. The class keeps no fields, so calls are
 * independent and need no order.
 */
package androidx.emoji2.text.flatbuffer;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.app.Notification;
import android.app.slice.Slice;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CreateEntry;

public final class Utf8Old$$ExternalSyntheticApiModelOutline0 {
    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * The long selection id and the config are passed unchanged, in this order, to the request
     * constructor.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static CreateCredentialResponse createCreateCredentialResponse(Bundle bundle) {
        return new CreateCredentialResponse(bundle);
    }

    /**
     * Type string and bundle go to the Credential constructor as given; the result can feed
     * createGetCredentialResponse.
     */
    public static Credential createCredential(String type, Bundle bundle) {
        return new Credential(type, bundle);
    }

    /**
     * Wraps exactly one credential; to build a response from a type and bundle, call
     * createCredential first and pass its result here.
     */
    public static GetCredentialResponse createGetCredentialResponse(Credential credential) {
        return new GetCredentialResponse(credential);
    }

    /**
     * Argument order is package name, pid, uid; swapping the two ints still compiles, so callers
     * must keep pid before uid.
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * The slice is handed whole to the Action constructor; no copy is made in this method.
     */
    public static Action createAction(Slice slice) {
        return new Action(slice);
    }

    public static BeginCreateCredentialResponse.Builder createBeginCreateCredentialResponseBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }

    /**
     * Same pattern as createAction: the given slice becomes the entry's content.
     */
    public static CreateEntry createCreateEntry(Slice slice) {
        return new CreateEntry(slice);
    }

    /**
     * Empty body: calling this or the numbered noOp methods below has no effect.
     */
    public static void noOp() {
    }

    public static void noOp1() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }
}
