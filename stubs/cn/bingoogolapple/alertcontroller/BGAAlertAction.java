// Stand-in for the BGAAlertController library's action (no registry serves the library): a row
// of an action sheet, with its title, its style and what a tap on it does.
package cn.bingoogolapple.alertcontroller;

public class BGAAlertAction {
    public enum AlertActionStyle { Default, Cancel, Destructive }

    public interface Delegate {
        void onClick();
    }

    public final CharSequence title;
    public final AlertActionStyle style;
    public final Delegate delegate;

    public BGAAlertAction(CharSequence title, AlertActionStyle style, Delegate delegate) {
        this.title = title;
        this.style = style;
        this.delegate = delegate;
    }
}
