// Stand-in for the old support library's ViewPager, of which view-pager-transforms uses only
// PageTransformer: its transformers implement this interface, and through it the androidx one.
package android.support.v4.view;

/**
 * Unlike the support library's ViewPager, this is no view, and its PageTransformer extends the
 * androidx interface.
 */
public class ViewPager {
    public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    }
}
