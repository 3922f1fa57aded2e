// Stand-in for the Carbon library's carbon.widget.RelativeLayout (tk.zielony:carbon), which the package
// registry does not serve. It is a plain android.widget.RelativeLayout.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
