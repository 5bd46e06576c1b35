package android.support.v4.b;

/**
 * Map from int keys to values, with keys kept ascending in mKeys[0..mSize). A removal only marks
 * its slot DELETED, and compaction waits until an index-based read or a full insert needs it.
 */
public class e<E> {
    private static final Object DELETED;
    private boolean mGarbage;
    private int[] mKeys;
    private int mSize;
    private Object[] mValues;

    static {
        // A private sentinel compared by identity, so a stored null stays distinct from a removed
        // entry.
        DELETED = new Object();
    }

    public e() {
        this(10);
    }

    public e(int i) {
        this.mGarbage = false;
        i = g(i);
        this.mKeys = new int[i];
        this.mValues = new Object[i];
        this.mSize = 0;
    }

    private void gc() {
        int i = this.mSize;
        int i2 = 0;
        int[] iArr = this.mKeys;
        Object[] objArr = this.mValues;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    iArr[i2] = iArr[i3];
                    objArr[i2] = obj;
                }
                i2++;
            }
        }
        this.mGarbage = false;
        this.mSize = i2;
    }

    /**
     * Searches keys in [i, i + i2). It returns the match index, or the complement of the insertion
     * point. For keys {2, 5, 9}, searching 6 gives ~2 = -3.
     */
    private static int binarySearch(int[] iArr, int i, int i2, int i3) {
        int i4 = 0;
        int i5 = i + i2;
        int i6 = i - 1;
        i2 = i5;
        while (i2 - i6 > 1) {
            i4 = (i2 + i6) / 2;
            if (iArr[i4] < i3) {
                i6 = i4;
            } else {
                i2 = i4;
            }
        }
        return i2 == i5 ? i5 ^ -1 : iArr[i2] == i3 ? i2 : i2 ^ -1;
    }

    /**
     * Capacity in ints whose byte size, times 4, fits 2^k - 12. For example, g(10) = f(40) / 4 =
     * 52 / 4 = 13.
     */
    static int g(int i) {
        return f(i * 4) / 4;
    }

    static int f(int i) {
        for (int i2 = 4; i2 < 32; i2++) {
            if (i <= (1 << i2) - 12) {
                return (1 << i2) - 12;
            }
        }
        return i;
    }

    /**
     * Nulls the values so they can be collected. Stale keys stay but lie beyond mSize.
     */
    public void clear() {
        int i = this.mSize;
        Object[] objArr = this.mValues;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.mSize = 0;
        this.mGarbage = false;
    }

    public void delete(int i) {
        // Removing an absent or already removed key does nothing.
        i = binarySearch(this.mKeys, 0, this.mSize, i);
        if (i >= 0 && this.mValues[i] != DELETED) {
            this.mValues[i] = DELETED;
            this.mGarbage = true;
        }
    }

    public E get(int i) {
        return get(i, null);
    }

    public E get(int i, E e) {
        i = binarySearch(this.mKeys, 0, this.mSize, i);
        return (i < 0 || this.mValues[i] == DELETED) ? e : (E) this.mValues[i];
    }

    /**
     * Compacts first, so i counts only live entries and must satisfy 0 <= i < size().
     */
    public int keyAt(int i) {
        if (this.mGarbage) {
            gc();
        }
        return this.mKeys[i];
    }

    public void put(int i, E e) {
        int binarySearch = binarySearch(this.mKeys, 0, this.mSize, i);
        if (binarySearch >= 0) {
            this.mValues[binarySearch] = e;
        } else {
            binarySearch ^= -1;
            // A DELETED slot at the insertion point is reused in place, with no shift.
            if (binarySearch >= this.mSize || this.mValues[binarySearch] != DELETED) {
                // Compacts only when the arrays are full, then searches again because the indices
                // have moved.
                if (this.mGarbage && this.mSize >= this.mKeys.length) {
                    gc();
                    binarySearch = binarySearch(this.mKeys, 0, this.mSize, i) ^ -1;
                }
                if (this.mSize >= this.mKeys.length) {
                    int newSize = g(this.mSize + 1);
                    int[] obj = new int[newSize];
                    Object[] obj2 = new Object[newSize];
                    System.arraycopy(this.mKeys, 0, obj, 0, this.mKeys.length);
                    System.arraycopy(this.mValues, 0, obj2, 0, this.mValues.length);
                    this.mKeys = obj;
                    this.mValues = obj2;
                }
                if (this.mSize - binarySearch != 0) {
                    System.arraycopy(this.mKeys, binarySearch, this.mKeys, binarySearch + 1, this.mSize - binarySearch);
                    System.arraycopy(this.mValues, binarySearch, this.mValues, binarySearch + 1, this.mSize - binarySearch);
                }
                this.mKeys[binarySearch] = i;
                this.mValues[binarySearch] = e;
                this.mSize++;
            } else {
                this.mKeys[binarySearch] = i;
                this.mValues[binarySearch] = e;
            }
        }
    }

    public void remove(int i) {
        delete(i);
    }

    public int size() {
        if (this.mGarbage) {
            gc();
        }
        return this.mSize;
    }

    /**
     * Like keyAt, i indexes live entries after compaction.
     */
    public E valueAt(int i) {
        if (this.mGarbage) {
            gc();
        }
        return (E) this.mValues[i];
    }
}
