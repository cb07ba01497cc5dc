/*
 * Abstract safe-parcelable base for the bundle-and-binder parcel, adding no members.
 */
package games.snapshot.client;

import common.internal.safeparcel.AbstractSafeParcelable;

public abstract class BundleBinderBase extends AbstractSafeParcelable {}
