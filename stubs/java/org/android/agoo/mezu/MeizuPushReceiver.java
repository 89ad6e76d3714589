// Stand-in for Umeng push's Meizu channel receiver org.android.agoo.mezu.MeizuPushReceiver (not in any served artifact): no Meizu push service here, so nothing is ever delivered.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Meizu push broadcasts. The Meizu push service is not present here, so its broadcasts
 * never come; one that did would be ignored.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
