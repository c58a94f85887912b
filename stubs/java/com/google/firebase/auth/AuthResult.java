// Stand-in for Firebase Authentication (not available here): AuthResult (the app reads nothing from it).
package com.google.firebase.auth;

public interface AuthResult {
}
