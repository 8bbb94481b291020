// Stand-in for Firebase Remote Config, which no registry here serves: values come from a local
// properties file named by the system property firebase.remoteconfig.file.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
