/*
 * Static one-line helpers that each build a platform object (slice builders and specs, credential
 * exceptions and requests, touch delegate info) or forward one call or field write (delivering a
 * result or error to an OutcomeReceiver, setting EditorInfo content MIME types). No fields are
 * kept, so the methods share no state and can be called in any order; each passes its arguments
 * straight to one constructor, method or field.
 */
package androidx.core.view.autofill;

import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final class AutofillIdCompat$$ExternalSyntheticApiModelOutline0 {
    /**
     * Calls the Slice.Builder constructor that takes another builder, so the returned builder is a
     * new object, not the argument.
     */
    public static Slice.Builder copyBuilder(Slice.Builder builder) {
        return new Slice.Builder(builder);
    }

    public static Slice.Builder createSliceBuilder(Uri uri, SliceSpec sliceSpec) {
        return new Slice.Builder(uri, sliceSpec);
    }

    /**
     * Type and revision go to the SliceSpec constructor unchanged, in that order.
     */
    public static SliceSpec createSliceSpec(String type, int revision) {
        return new SliceSpec(type, revision);
    }

    public static ClearCredentialStateException createClearCredentialStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static ClearCredentialStateRequest createClearCredentialStateRequest(Bundle bundle) {
        return new ClearCredentialStateRequest(bundle);
    }

    public static CreateCredentialException createCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    public static GetCredentialException createGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }

    public static GetCredentialRequest.Builder createGetCredentialRequestBuilder(Bundle bundle) {
        return new GetCredentialRequest.Builder(bundle);
    }

    /**
     * The map is raw, so no compile-time check of its key and value types happens in this method.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void noOp() {
    }

    /**
     * With a raw receiver any Object reaches onResult unchecked; a mismatch can surface only later
     * as a ClassCastException in code that uses the result as its declared type.
     */
    public static void deliverResult(OutcomeReceiver outcomeReceiver, Object result) {
        outcomeReceiver.onResult(result);
    }

    /**
     * Any Throwable subtype is accepted here, since the raw receiver drops the declared error
     * type.
     */
    public static void deliverError(OutcomeReceiver outcomeReceiver, Throwable error) {
        outcomeReceiver.onError(error);
    }

    /**
     * Assigns the array reference itself, so later edits to the passed array are seen through the
     * EditorInfo field; passing null sets the field to null.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Empty body, like the other noOp methods: calling it changes nothing and returns at once.
     */
    public static void noOp1() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }

    public static void noOp5() {
    }

    public static void noOp6() {
    }
}
