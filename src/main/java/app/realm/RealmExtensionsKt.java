/*
 * Static helper that throws on a null receiver, then reports through RealmObject.isValid whether a
 * Realm model object is still valid.
 */
package app.realm;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmModel;
import io.realm.RealmObject;

public abstract class RealmExtensionsKt {
    public static final boolean isValid(RealmModel realmModel) {
        Intrinsics.checkNotNullParameter(realmModel, "<this>");
        return RealmObject.isValid(realmModel);
    }
}
