package app.parcel

import activityresult.ActivityResult
import activityresult.IntentSenderRequest
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.BackStackRecordState
import androidx.fragment.app.BackStackState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerState
import androidx.fragment.app.FragmentState
import androidx.versionedparcelable.ParcelImpl
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.d_2
import generic.GenericState
import item.ParcelableItem
import layoutstate.ExpandState
import layoutstate.ScrollState
import layoutstate.SelectionState
import textstyle.TextStyleState
import app.drawer.ParcelableUri
import values.ParcelableValue
import widgetstate.ActionState
import widgetstate.ToggleState
import java.util.ArrayList
import java.util.Locale

// One creator serves many parcelable types; kind selects which one is read.
class ParcelCreators(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch must read fields in exactly the order its writer wrote them. Moving one read
     * shifts every later field. Kinds 0 to 19 each build one type, and any other kind falls back
     * to GenericState.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                val state = BadgeAttributes()
                val readInt = parcel.readInt()
                // These defaults last only until the reads below. Alpha, number, both max values
                // and isVisible are all overwritten from the parcel.
                state.alpha = 255
                state.number = -2
                state.maxCharacterCount = -2
                state.maxNumber = -2
                state.isVisible = true
                // This first int was read before the defaults were set, and it becomes the badge
                // resource id.
                state.badgeResId = readInt
                // Nullable attributes go through readSerializable, so null survives the round
                // trip. A value of another type throws ClassCastException.
                state.backgroundColor = parcel.readSerializable() as Int?
                state.badgeTextColor = parcel.readSerializable() as Int?
                state.badgeTextAppearanceResId = parcel.readSerializable() as Int?
                state.badgeShapeAppearanceResId = parcel.readSerializable() as Int?
                state.badgeShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
                state.badgeWithTextShapeAppearanceResId = parcel.readSerializable() as Int?
                state.badgeWithTextShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
                state.alpha = parcel.readInt()
                state.text = parcel.readString()
                state.number = parcel.readInt()
                state.maxCharacterCount = parcel.readInt()
                state.maxNumber = parcel.readInt()
                state.contentDescriptionForText = parcel.readString()
                state.contentDescriptionNumberless = parcel.readString()
                state.contentDescriptionQuantityStrings = parcel.readInt()
                state.badgeGravity = parcel.readSerializable() as Int?
                state.badgeHorizontalPadding = parcel.readSerializable() as Int?
                state.badgeVerticalPadding = parcel.readSerializable() as Int?
                state.horizontalOffsetWithoutText = parcel.readSerializable() as Int?
                state.verticalOffsetWithoutText = parcel.readSerializable() as Int?
                state.horizontalOffsetWithText = parcel.readSerializable() as Int?
                state.verticalOffsetWithText = parcel.readSerializable() as Int?
                state.largeFontVerticalOffsetAdjustment = parcel.readSerializable() as Int?
                state.additionalHorizontalOffset = parcel.readSerializable() as Int?
                state.additionalVerticalOffset = parcel.readSerializable() as Int?
                state.isVisible = parcel.readSerializable() as Boolean?
                state.numberLocale = parcel.readSerializable() as Locale?
                state.autoAdjustToWithinGrandparentBounds = parcel.readSerializable() as Boolean?
                return state
            }
            9 -> return BackStackState(parcel)
            8 -> return BackStackRecordState(parcel)
            12 -> return FragmentState(parcel)
            11 -> {
                // The key and state lists start empty and the primary id starts null. Every one of
                // them is then replaced by the reads below.
                val managerState = FragmentManagerState()
                managerState.mPrimaryNavActiveWho = null
                managerState.mBackStackStateKeys = ArrayList()
                managerState.mBackStackStates = ArrayList()
                // These create calls return null when the writer stored a null list or array.
                managerState.mActive = parcel.createStringArrayList()
                managerState.mAdded = parcel.createStringArrayList()
                managerState.mBackStack = parcel.createTypedArray(BackStackRecordState.CREATOR)
                managerState.mBackStackIndex = parcel.readInt()
                managerState.mPrimaryNavActiveWho = parcel.readString()
                managerState.mBackStackStateKeys = parcel.createStringArrayList()
                managerState.mBackStackStates = parcel.createTypedArrayList(BackStackState.CREATOR)
                val launchedFragments = parcel.createTypedArrayList(FragmentManager.LaunchedFragmentInfo.CREATOR)
                managerState.mLaunchedFragments = launchedFragments
                return managerState
            }
            10 -> {
                val info = FragmentManager.LaunchedFragmentInfo()
                info.mWho = parcel.readString()
                info.mRequestCode = parcel.readInt()
                return info
            }
            14 -> {
                val readLong = parcel.readLong()
                return d_2(readLong)
            }
            13 -> {
                val start = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val end = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val openAt = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val validator = parcel.readParcelable<d_2>(d_2::class.java.classLoader)
                // The argument order differs from the read order: openAt is read third but passed
                // fourth, after the validator.
                return CalendarConstraints(start, end, validator, openAt, parcel.readInt())
            }
            // Kotlin evaluates arguments left to right, so the two ints reach Month.create in the
            // order they were written.
            15 -> return Month.create(parcel.readInt(), parcel.readInt())
            16 -> {
                val readInt = parcel.readInt()
                // An int flag comes before the intent. A value of 0 means none was written, and
                // anything else reads an Intent in place.
                return ActivityResult(readInt, if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(
                    parcel
                ))
            }
            17 -> {
                val readParcelable = parcel.readParcelable<Parcelable>(IntentSender::class.java.getClassLoader())
                // The sender is required, and a null throws at !!. The fill-in intent may be null,
                // and the two trailing ints keep their read order.
                return IntentSenderRequest(
                    readParcelable!! as IntentSender,
                    parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
            4 -> {
                val cacheSelectionValue = SelectionState()
                cacheSelectionValue.anchorPosition = parcel.readInt()
                cacheSelectionValue.visibleAnchorPosition = parcel.readInt()
                // Each int array is preceded by its length. A length of 0 or less leaves the array
                // null, but the size field still keeps the value read.
                val readInt = parcel.readInt()
                cacheSelectionValue.offsetsSize = readInt
                if (readInt > 0) {
                    cacheSelectionValue.offsets = IntArray(readInt)
                    parcel.readIntArray(cacheSelectionValue.offsets)
                }
                val lookupSize = parcel.readInt()
                cacheSelectionValue.lookupSize = lookupSize
                if (lookupSize > 0) {
                    cacheSelectionValue.lookup = IntArray(lookupSize)
                    parcel.readIntArray(cacheSelectionValue.lookup)
                }
                // Booleans are stored as ints, and only 1 reads as true.
                cacheSelectionValue.reverseLayout = parcel.readInt() == 1
                cacheSelectionValue.anchorFromEnd = parcel.readInt() == 1
                cacheSelectionValue.lastLayoutRtl = parcel.readInt() == 1
                cacheSelectionValue.items = parcel.readArrayList(ExpandState::class.java.classLoader)
                return cacheSelectionValue
            }
            3 -> {
                val cacheExpandState = ExpandState()
                cacheExpandState.position = parcel.readInt()
                cacheExpandState.gapDir = parcel.readInt()
                cacheExpandState.hasGapAfter = parcel.readInt() == 1
                // gapPerSpan stays unset when the stored length is 0 or less.
                val readInt = parcel.readInt()
                if (readInt > 0) {
                    val gaps = IntArray(readInt)
                    cacheExpandState.gapPerSpan = gaps
                    parcel.readIntArray(gaps)
                }
                return cacheExpandState
            }
            6 -> {
                val item = ParcelableItem()
                item.selectedId = parcel.readInt()
                // The saved states are read with ParcelableItem's class loader.
                val readParcelable = parcel.readParcelable<ParcelableUri>(ParcelableItem::class.java.classLoader)
                item.savedStates = readParcelable
                return item
            }
            19 -> {
                val state =
                    ActionState(parcel)
                // The flag is read after whatever the constructor takes from the same parcel. It
                // is one byte, and any nonzero value means true.
                state.active = parcel.readByte() != 0.toByte()
                return state
            }
            7 -> {
                val state = TextStyleState(parcel)
                // These fields follow the constructor's own reads, in this fixed order.
                state.name = parcel.readString()
                state.progress = parcel.readFloat()
                state.playing = parcel.readInt() == 1
                state.folder = parcel.readString()
                state.repeatMode = parcel.readInt()
                state.repeatCount = parcel.readInt()
                return state
            }
            18 -> {
                val state = ToggleState()
                state.value = parcel.readInt()
                return state
            }
            1 -> {
                val state =
                    ParcelableValue(
                        parcel
                    )
                // readValue preserves null, and a non-Int value throws ClassCastException.
                state.value = parcel.readValue(ParcelableValue::class.java.classLoader) as Int?
                return state
            }
            2 -> {
                val scrollState = ScrollState()
                val readInt = parcel.readInt()
                scrollState.position = readInt
                val offset = parcel.readInt()
                scrollState.offset = offset
                scrollState.fromEnd = parcel.readInt() == 1
                return scrollState
            }
            5 -> {
                val ParcelImpl = ParcelImpl(parcel)
                return ParcelImpl
            }
            else -> {
                // The constructor reads from the parcel first, and the int value follows it.
                val genericState = GenericState(
                    parcel
                )
                val readInt = parcel.readInt()
                genericState.value = readInt
                return genericState
            }
        }
    }

    /**
     * Each array's element type must match the type that createFromParcel returns for the same
     * kind.
     */
    override fun newArray(i: Int): Array<out Any?> {
        when (kind) {
            0 -> return arrayOfNulls<BadgeAttributes>(i)
            1 -> return arrayOfNulls<ParcelableValue>(i)
            2 -> return arrayOfNulls<ScrollState>(i)
            3 -> return arrayOfNulls<ExpandState>(i)
            4 -> return arrayOfNulls<SelectionState>(i)
            5 -> return arrayOfNulls<ParcelImpl>(i)
            6 -> return arrayOfNulls<ParcelableItem>(i)
            7 -> return arrayOfNulls<TextStyleState>(i)
            8 -> return arrayOfNulls<BackStackRecordState>(i)
            9 -> return arrayOfNulls<BackStackState>(i)
            10 -> return arrayOfNulls<FragmentManager.LaunchedFragmentInfo>(i)
            11 -> return arrayOfNulls<FragmentManagerState>(i)
            12 -> return arrayOfNulls<FragmentState>(i)
            13 -> return arrayOfNulls<CalendarConstraints>(i)
            14 -> return arrayOfNulls<d_2>(i)
            15 -> return arrayOfNulls<Month>(i)
            16 -> return arrayOfNulls<ActivityResult>(i)
            17 -> return arrayOfNulls<IntentSenderRequest>(i)
            18 -> return arrayOfNulls<ToggleState>(i)
            19 -> return arrayOfNulls<ActionState>(i)
            else -> return arrayOfNulls<GenericState>(i)
        }
    }
}
