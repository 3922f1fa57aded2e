// Stand-in for the Carbon library's carbon.widget.TextView (tk.zielony:carbon), which the package
// registry does not serve. It is a plain android.widget.TextView.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
