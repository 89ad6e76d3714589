/*
 * Subclasses the Meizu push receiver with no overrides, so all of its behaviour is inherited.
 */
package com.brilero.punkhoo.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
