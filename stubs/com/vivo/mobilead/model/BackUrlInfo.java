// Stand-in for the vivo ad SDK, an ad service not served here: only what the project calls.
package com.vivo.mobilead.model;

/** Where a clicked ad leads back to; the stand-in's ads open nothing, so it keeps nothing. */
public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
