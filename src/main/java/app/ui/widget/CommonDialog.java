/*
 * Builds a themed Android dialog from the common_dialog layout. The CommonDialog constructor
 * inflates the layout and keeps references to the title, message, content area, both buttons,
 * divider and button bar. The nested Builder collects texts and listeners, and create then
 * configures those views. The static getters let Builder and the four click listener classes reach
 * the private view fields. create also hides whatever the caller left empty and restyles a custom
 * content view to match the theme.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;

/**
 * 对话框组件。
 */
public class CommonDialog extends Dialog {
    private int theme = R.style.CustomDialogLightTheme;
    private View               rootView;
    private TextView           titleView;
    private LinearLayout       contentLayout;
    private TextView           messageView;
    private Button             positiveButton;
    private Button             negativeButton;
    private LinearLayout       dividerLayout;
    private LinearLayout       buttonLayout;
    /**
     * These defaults are applied in initViews. Builder.create later replaces them with its own
     * flags.
     */
    private boolean            cancelable           = false;
    private boolean            canceledOnTouchOutside = false;

    /**
     * Creates a new CommonDialog instance.
     *
     * @param context
     * @param theme
     *
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
        // The views are inflated here, so the static getters can be used once the constructor
        // returns. Nothing is placed in the window until create adds rootView.
        initViews(context);
    }

    public static View getRootView(CommonDialog dialog) {
        return dialog.rootView;
    }

    public static TextView getTitleView(CommonDialog dialog) {
        return dialog.titleView;
    }

    public static LinearLayout getContentLayout(CommonDialog dialog) {
        return dialog.contentLayout;
    }

    public static TextView getMessageView(CommonDialog dialog) {
        return dialog.messageView;
    }

    public static Button getPositiveButton(CommonDialog dialog) {
        return dialog.positiveButton;
    }

    public static Button getNegativeButton(CommonDialog dialog) {
        return dialog.negativeButton;
    }

    public static LinearLayout getDividerLayout(CommonDialog dialog) {
        return dialog.dividerLayout;
    }

    public static LinearLayout getButtonLayout(CommonDialog dialog) {
        return dialog.buttonLayout;
    }

    /**
     * 初始化界面。
     * <p/>
     * @param context
     *
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root gets its layout params from the addContentView
        // and setContentView calls in create.
        rootView = inflater.inflate(R.layout.common_dialog, null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_title);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.dialog_content);
        messageView = (TextView) rootView.findViewById(R.id.dialog_message);
        positiveButton = (Button) rootView.findViewById(R.id.dialog_positive_btn);
        negativeButton = (Button) rootView.findViewById(R.id.dialog_negative_btn);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.dialog_button_layout);
        dividerLayout = (LinearLayout) rootView.findViewById(R.id.dialog_divider_layout);

        // With both flags false, a dialog built without the Builder ignores back presses and
        // outside touches.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * CommonDialog的创建类。
     *
     *
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        /**
         * Shown only when message is null, since create uses one or the other.
         */
        private View contentView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * When true, PositiveClickListener leaves the dialog open after calling the listener. The
         * negative path always cancels.
         */
        private boolean autoDismiss = false;
        /**
         * Passed to the dialog and compared with CustomDialogDarkTheme in applyStyle to choose
         * colours and backgrounds.
         */
        private int theme = R.style.CustomDialogLightTheme;

        /**
         * 构造。
         *
         * @param context
         *
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener classes read these through the builder at click time. A listener replaced
         * after create is therefore the one called, but whether a button got a click or a dismiss
         * handler was fixed in create.
         */
        public static DialogInterface.OnClickListener getPositiveListener(CommonDialog.Builder builder) {
            return builder.positiveListener;
        }

        public static boolean isAutoDismiss(CommonDialog.Builder builder) {
            return builder.autoDismiss;
        }

        public static DialogInterface.OnClickListener getNegativeListener(CommonDialog.Builder builder) {
            return builder.negativeListener;
        }

        /**
         * 设置标题
         *
         * @param titleId 资源ID
         * @return the builder under construction
         *
         */
        public Builder setTitle(int titleId) {
            // The resource must be plain text. getText returns a CharSequence, and a styled string
            // does not cast to String.
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * 设置标题。
         *
         * @param title 标题
         * @return the builder under construction
         *
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the negative button resource and it's listener.<br>
         * 说明：消息变为负面含义时，说明此处应该设置“取消”，因为是对用户说明。
         *
         * @param textId
         * @param listener
         * @return This Builder object to allow for chaining of calls to set methods
         *
         */
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            // Same rule for plain text as setTitle(int). A null listener makes create wire the
            // cancel-only handler.
            this.negativeText = (String) context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置消息。
         * <p/>
         * @param message 消息
         * @return the builder under construction
         *
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 创建带内容的对话框。
         * <p/>
         * @return the created dialog
         *
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context, theme);
            dialog.addContentView(getRootView(dialog), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The text is set even when it is empty. The check below then hides the title and
            // centres the message.
            getTitleView(dialog).setText(title);

            if (title == null || title.trim().length() == 0) {
                getMessageView(dialog).setGravity(Gravity.CENTER);
                getTitleView(dialog).setVisibility(View.GONE);
            }

            // Positive text shows the button. A listener wires PositiveClickListener, and no
            // listener wires a cancel-only handler. Without positive text, the button is hidden
            // and the negative one takes the single-button background.
            if (this.positiveText != null) {
                getPositiveButton(dialog).setText(positiveText);
                if (positiveListener != null) {
                    getPositiveButton(dialog).setOnClickListener(new PositiveClickListener(this, dialog));
                } else {
                    getPositiveButton(dialog).setOnClickListener(new PositiveDismissListener(this, dialog));
                }
            } else {
                getPositiveButton(dialog).setVisibility(View.GONE);
                getNegativeButton(dialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }

            // Mirrors the positive branch for the negative button, using the negative listener
            // classes.
            if (this.negativeText != null) {
                getNegativeButton(dialog).setText(negativeText);
                if (negativeListener != null) {
                    getNegativeButton(dialog).setOnClickListener(new NegativeClickListener(this, dialog));
                } else {
                    getNegativeButton(dialog).setOnClickListener(new NegativeDismissListener(this, dialog));
                }
            } else {
                getNegativeButton(dialog).setVisibility(View.GONE);
                getPositiveButton(dialog).setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
            }
            // Only when both texts are null or blank are the divider and the whole button bar
            // hidden, and the root's minimum size reset to 0. A blank but non-null text otherwise
            // still shows its button.
            if ((negativeText == null || negativeText.trim().length() == 0) && (positiveText == null || positiveText.trim().length() == 0)){
                getDividerLayout(dialog).setVisibility(View.GONE);
                getButtonLayout(dialog).setVisibility(View.GONE);
                getRootView(dialog).setMinimumHeight(0);
                getRootView(dialog).setMinimumWidth(0);
            }
            // message takes priority over contentView. A custom view clears every child of the
            // content layout before it is added.
            if (message != null) {
                getMessageView(dialog).setText(message);
            } else if (contentView != null) {
                // 如果用户有自定义的View, 添加到layout里面.
                getContentLayout(dialog).removeAllViews();
                getContentLayout(dialog).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                applyStyleRecursively(contentView);
            }

            // These replace the defaults from initViews. A null dismissListener clears the dismiss
            // listener.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(getRootView(dialog));
            return dialog;
        }

        /**
         * 对子view应用样式
         *
         * @param view
         *
         */
        public final void applyStyleRecursively(View view) {
            view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getChildCount() <= 0) {
                    return;
                }
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        applyStyleRecursively(child);
                    }

                    applyStyle(child);
                }
            } else {
                applyStyle(view);
            }
        }

        /**
         * 对View应用样式
         *
         * @param view
         *
         */
        public final void applyStyle(View view) {
            // TextView
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (theme == R.style.CustomDialogDarkTheme) {
                    textView.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.dialog_light_text_selector));
                }

                // applyDimension converts 5 dp to pixels using the screen density, and the int
                // cast truncates: at density 1.5 the 7.5 becomes 7.
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                // getDimension already returns pixels, so the size is set in PX to avoid scaling
                // it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.common_textsize_small_18sp));
            }

            // EditText
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                if (theme == R.style.CustomDialogDarkTheme) {
                    editText.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    editText.setTextColor(context.getResources().getColor(R.color.dialog_light_text_selector));
                    editText.setBackgroundResource(R.drawable.common_dialog_round_corner_edittext_shape);
                }
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                editText.setPadding(padding, padding, padding, padding);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.common_textsize_small_18sp));
            }

            // Button
            if (view instanceof Button) {
                Button button = (Button) view;
                if (theme == R.style.CustomDialogDarkTheme) {
                    button.setTextColor(context.getResources().getColor(R.color.dialog_dark_text_selector));
                } else {
                    button.setTextColor(context.getResources().getColor(R.color.dialog_btn_text));
                    button.setBackgroundResource(R.drawable.common_dialog_single_btn_selector);
                }
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                button.setPadding(padding, padding, padding, padding);
            }
        }

        /**
         * Set the positive button resource and it's listener.<br>
         * 说明：消息变为正面含义时，说明此处应该设置“确定”，因为是对用户说明。
         *
         * @param textId
         * @param listener
         * @return This Builder object to allow for chaining of calls to set methods
         *
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource must be plain text for the String cast. A null listener gives a button
            // that only cancels.
            this.positiveText = (String) context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * 创建对话框并显示。
         * <p/>
         * @return the created dialog
         *
         */
        public CommonDialog show() {
            // Each call builds a new dialog, so calling show twice gives two dialogs.
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
