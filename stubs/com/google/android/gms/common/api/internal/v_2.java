// Stand-in for play-services-base's pending API call (an obfuscated internal with no public name),
// held by app.play.client.PendingRequest; nothing calls into it.
package com.google.android.gms.common.api.internal;

public abstract class v_2 {
}
