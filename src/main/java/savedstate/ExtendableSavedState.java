/*
 * Parcelable saved state that carries, besides the superclass part, a map from string keys to
 * Bundles. writeToParcel writes superState, then a count, the key array and the Bundle array; the
 * Parcel constructor reads the same items in the same order and pairs keys and Bundles by index,
 * so both sides must change together.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedArrayMap;

import state.SavedStateBase;

public final class ExtendableSavedState extends SavedStateBase {
	public ExtendableSavedState(Parcel source, ClassLoader loader) {
		// The superclass constructor reads its share of the parcel first, before the count.
		super(source, loader);

		final int N = source.readInt();
		String[] keys = new String[N];
		source.readStringArray(keys);
		Bundle[] states = new Bundle[N];
		source.readTypedArray(states, Bundle.CREATOR);

		childStates = new IndexedArrayMap<>(N);
		for (int i = 0; i < N; i++) {
			childStates.put(keys[i], states[i]);
		}
	}

	// Not meant to be used; always throws.
	public ExtendableSavedState() {
		throw null;
	}

	public final IndexedArrayMap<String, Bundle> childStates;

	@Override
	public String toString() {
		return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + childStates + "}";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(superState, flags);

		final int N = childStates.size;
		dest.writeInt(N);
		String[] keys = new String[N];
		Bundle[] states = new Bundle[N];
		for (int i = 0; i < N; i++) {
			keys[i] = childStates.keyAt(i);
			states[i] = childStates.valueAt(i);
		}
		dest.writeStringArray(keys);
		dest.writeTypedArray(states, 0);
	}

	/**
	 * The framework uses the two-argument form when it has a class loader; the one-argument form
	 * passes null.
	 */
	public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
		public ExtendableSavedState createFromParcel(Parcel in) {
			return new ExtendableSavedState(in, null);
		}

		public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
			return new ExtendableSavedState(in, loader);
		}

		public ExtendableSavedState[] newArray(int size) {
			return new ExtendableSavedState[size];
		}
	};
}
