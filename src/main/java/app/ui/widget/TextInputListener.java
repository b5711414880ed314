/*
 * Callback that receives a ClearEditText together with its new text.
 */
package app.ui.widget;

import com.lorbeZo.iVMS.ui.component.ClearEditText;

public interface TextInputListener {
    void onTextChanged(ClearEditText editText, String text);
}
