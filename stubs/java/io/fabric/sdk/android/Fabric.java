/*
 * Stand-in for Fabric, which no registry serves: the app hands its Twitter kit to with(); the
 * Twitter stand-in needs no start-up, so nothing more happens.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
