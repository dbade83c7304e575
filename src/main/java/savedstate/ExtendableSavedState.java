/*
 * Saved view state that carries a named Bundle for each extension in the states map on top of the
 * parent state. Writing records the count, then the keys, then the bundles, and the parcel
 * constructor reads them back in that same order to rebuild the map.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
   /**
    * Empty at first; callers add keyed Bundles before the state is written to a parcel.
    */
   public final SimpleArrayMap<String, Bundle> states;

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new SimpleArrayMap<>(0);
   }

   @Override
   public String toString() {
      return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      SimpleArrayMap<String, Bundle> map = this.states;
      int size = map.size();
      // The count goes first so that the reader can size both arrays before reading them.
      dest.writeInt(size);
      String[] keys = new String[size];
      Bundle[] bundles = new Bundle[size];

      for(int i = 0; i < size; ++i) {
         keys[i] = (String)map.keyAt(i);
         bundles[i] = (Bundle)map.valueAt(i);
      }

      dest.writeStringArray(keys);
      // Example: with two entries the parcel gets 2, then two keys, then two bundles at matching
      // indices.
      dest.writeTypedArray(bundles, 0);
   }

   public ExtendableSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      int size = source.readInt();
      String[] keys = new String[size];
      // Parcel.readStringArray needs an array of exactly the written length and throws when the
      // lengths differ, so it depends on the count read just before.
      source.readStringArray(keys);
      Bundle[] bundles = new Bundle[size];
      source.readTypedArray(bundles, Bundle.CREATOR);
      this.states = new SimpleArrayMap<>(size);

      for(int i = 0; i < size; ++i) {
         // Keys were unique in the written map, so each put here restores exactly one entry.
         this.states.put(keys[i], bundles[i]);
      }

   }
}
