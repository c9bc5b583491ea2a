// Stand-in for the support library's FloatingActionButton, which no registry here serves: a plain
// button that the layouts inflate and give a placeholder background and a word to show.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * This is a Button here, unlike the library's class, which is an ImageButton.
 */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
