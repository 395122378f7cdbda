/*
 * Declares native entry points into the MiMainColor library, which is loaded when the class
 * initializes.
 */
package miuix.MiMainColor;

public class MiMainColor {

    //获取主色
    public static native int getMainColor(int [] pixel, final int length, final int threshold);

    public static native int getDurationTime();

    //确定主色矩阵
    public static native int getMainColorMultiRect(final int [] rects,final int [] rows_columns,final int row,final int column,int [] swatches, int size);


    public static native int getPaletteColor(final int swatches, int mode, int index);

    public static native void reset();

    public static native int getMainColorRect(int [] pixel, final int length, final int threshold, int [] rect);

    public static native void init();

    static {
        // If the library cannot be loaded, this throws UnsatisfiedLinkError, class initialization
        // fails, and none of the methods can be called.
        System.loadLibrary("MiMainColor");
    }
}
