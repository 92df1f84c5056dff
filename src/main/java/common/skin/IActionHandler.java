/*
 * Callback that the list holders call on a tap with an Intent they have built; the holders here
 * ignore its boolean result.
 */
package common.skin;

import android.content.Intent;
import android.view.View;

public interface IActionHandler {
    /*
     * 处理Intent或者Item
     * */
    boolean onAction(Intent intent, View target, Object data);
}
