package app.realm;

import kotlin.jvm.internal.Intrinsics;

import io.realm.b0_2;
import io.realm.e0_2;

public abstract class RealmExtensionsKt {
    public static final boolean isValid(b0_2 realmModel) {
        // Named as a receiver, so failure messages point at the extended value.
        Intrinsics.checkNotNullParameter(realmModel, "<this>");
        return e0_2.w0(realmModel);
    }
}
