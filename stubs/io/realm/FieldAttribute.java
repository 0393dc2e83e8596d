// Stand-in for io.realm.FieldAttribute (Realm Java), for compiling migrations only; the tree
// names none of its constants.
package io.realm;

public enum FieldAttribute {
}
