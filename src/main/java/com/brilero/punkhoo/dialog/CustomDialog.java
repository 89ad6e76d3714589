/*
 * Draws the dialogs of this package in code, with no layout file. Content holds the texts,
 * colours, gravities and listeners, and applyTo turns them into a white rounded card set on a
 * given Dialog. Builder fills a Content, and create() applies it to a fresh CustomDialog;
 * CancelDialog and DialogDoubleLineOneBtn build and apply their own Content the same way. Builder
 * has no message setter, so its dialogs show only a title and buttons. Content must be fully set
 * before applyTo, since later field changes do not reach views already built.
 */
package com.brilero.punkhoo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Confirmation dialog with a title and two buttons, the positive one on the left and the
 * negative one on the right. Built with {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Has no content view until Content.applyTo runs on it.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final Content content = new Content();

        public Builder(Context context) {
            this.context = context;
            // Titles are bold by default, which also raises their size from 16 to 17 sp in
            // applyTo.
            content.boldTitle = true;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            content.positiveText = text;
            content.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            content.negativeText = text;
            content.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the same Content, so two dialogs made by one builder
         * share its texts and listeners.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            content.applyTo(dialog);
            return dialog;
        }
    }

    /**
     * What the dialogs of this package show, and the code that builds it: a white rounded card
     * with an optional title, an optional message and a row of up to two buttons (positive left,
     * negative right). A button without text is left out. A button calls its listener with the
     * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; a button without a listener just closes the
     * dialog.
     */
    static class Content {
        CharSequence title;
        boolean boldTitle;
        CharSequence message;
        /**
         * Used for the title and, unless messageGravity overrides it, for the message; the default
         * centres text horizontally.
         */
        int textGravity = Gravity.CENTER_HORIZONTAL;
        /** Alignment of the message; -1 for the same as textGravity. */
        int messageGravity = -1;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        /**
         * Left button grey, right button darker and drawn bold, so the negative choice stands out.
         */
        int positiveColor = Color.parseColor("#666666");
        int negativeColor = Color.parseColor("#222222");

        /**
         * Builds the card views, then sets them as the dialog's content and sizes the window, so
         * it should run once, on a dialog with no content yet.
         */
        void applyTo(final Dialog dialog) {
            Context context = dialog.getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            // Inner padding of 20 dp in pixels; at density 2.0 that is 40 px on each side.
            int pad = (int) (20 * density);

            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(10 * density);
            card.setBackgroundDrawable(bg);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, pad, pad, pad);
            // Null and empty titles both count as absent, so no empty TextView or gap is added.
            boolean hasTitle = !TextUtils.isEmpty(title);
            if (hasTitle) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.parseColor("#222222"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, boldTitle ? 17 : 16);
                if (boldTitle) {
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                titleView.setGravity(textGravity);
                titleView.setLineSpacing(0, 1.2f);
                texts.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.parseColor("#666666"));
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // -1 is a marker, not a gravity value; any other value, such as Gravity.LEFT, is
                // used as it is, for the message only.
                messageView.setGravity(messageGravity == -1 ? textGravity : messageGravity);
                messageView.setLineSpacing(0, 1.2f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (hasTitle) {
                    // The 10 dp gap only separates the message from a title; with no title the
                    // message starts at the padding.
                    lp.topMargin = (int) (10 * density);
                }
                texts.addView(messageView, lp);
            }
            // Long texts scroll instead of pushing the buttons off the screen.
            ScrollView scroll = new ScrollView(context);
            scroll.addView(texts);
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            card.addView(scroll, scrollParams);

            boolean hasPositive = !TextUtils.isEmpty(positiveText);
            boolean hasNegative = !TextUtils.isEmpty(negativeText);
            // With neither button text, no separator or button row is added at all.
            if (hasPositive || hasNegative) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Hairline of half a dp, never below 1 px: at density 1.5, 0.75 truncates to 0 and
                // is raised to 1; at density 3 it is 1 px.
                card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, (int) (0.5f * density))));

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // Positive is added first, so it sits on the left; each button gets width 0 and
                // weight 1, which splits the row evenly when both show.
                if (hasPositive) {
                    buttons.addView(button(dialog, positiveText, positiveColor, false,
                            DialogInterface.BUTTON_POSITIVE, positiveListener),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
                // The vertical divider goes only between two buttons; a lone button spans the
                // whole row.
                if (hasPositive && hasNegative) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    buttons.addView(divider, new LinearLayout.LayoutParams(
                            Math.max(1, (int) (0.5f * density)), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (hasNegative) {
                    buttons.addView(button(dialog, negativeText, negativeColor, true,
                            DialogInterface.BUTTON_NEGATIVE, negativeListener),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
                // Fixed 48 dp row height, for example 144 px at density 3.
                card.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            }

            // Must come before setContentView, because requesting a window feature after content
            // is set throws at runtime.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Width is 80% of the screen, capped at 320 dp: a 1080 px screen at density 3 gives
            // min(864, 960) = 864 px, while a wide tablet gets the 320 dp cap.
            int width = Math.min((int) (dm.widthPixels * 0.8f), (int) (320 * density));
            dialog.setContentView(card, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            // Guarded because getWindow may return null; in that case only the layout params above
            // size the card.
            if (window != null) {
                // A transparent window background lets the card's rounded corners show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = width;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.CENTER;
                window.setAttributes(attrs);
            }
        }

        /**
         * A clickable single-line label that acts as a button; which is passed through to the
         * listener, so one listener can serve both buttons.
         */
        private static TextView button(final Dialog dialog, CharSequence text, int color, boolean bold,
                                       final int which, final DialogInterface.OnClickListener listener) {
            TextView button = new TextView(dialog.getContext());
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (bold) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setGravity(Gravity.CENTER);
            button.setSingleLine();
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener replaces the default close, so it must dismiss the dialog
                    // itself if the dialog should close, as CancelDialog does.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
