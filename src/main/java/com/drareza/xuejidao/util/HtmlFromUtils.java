/*
 * Shows HTML or plain text in a TextView in up to two passes. The text is set at once, and when
 * the markup has img tags the HTML is parsed again on a cached background thread, with an
 * ImageGetter that fetches each picture through Glide. The view's tag holds the HTML last
 * requested for it, and the background result is applied only if the tag still matches. Both
 * passes go through latex, which swaps each $$...$$ span for an ImageSpan drawn by JLatexMath.
 */
package com.drareza.xuejidao.util;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.noties.jlatexmath.JLatexMathDrawable;

/**
 * 把富文本（HTML）显示到 TextView：先显示文字，图片在后台加载好后再刷新；$$...$$ 中的公式用 JLatexMath 画出。
 */
public class HtmlFromUtils {

    /**
     * The lazy .+? stops at the first closing $$, so two formulas on one line stay separate;
     * DOTALL lets one formula span line breaks.
     */
    private static final Pattern LATEX = Pattern.compile("\\$\\$(.+?)\\$\\$", Pattern.DOTALL);

    public static void setTextFromHtml(final TextView textView, final String html) {
        if (html == null) {
            // Clearing the tag makes any pending background result for earlier content skip this
            // view.
            textView.setTag(null);
            textView.setText("");
            return;
        }
        textView.setTag(html);
        if (!html.contains("<")) {
            // 纯文本保留原有换行
            textView.setText(latex(textView, new SpannableStringBuilder(html)));
            return;
        }
        // This first pass has no ImageGetter, so pictures are not loaded yet; content without img
        // tags stops here.
        textView.setText(latex(textView, Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)));
        if (!html.contains("<img")) {
            return;
        }
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Spanned>() {
            @Override
            public Spanned doInBackground() {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        try {
                            // submit().get() blocks until Glide has the drawable, which works here
                            // only because doInBackground runs off the main thread.
                            Drawable drawable = Glide.with(textView.getContext()).asDrawable().load(source).submit().get();
                            int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();
                            // Scales down to the text area's width and keeps the aspect ratio: a
                            // 600x400 image in 300 px becomes 300x200. Before layout, maxWidth is
                            // 0 or less and the intrinsic size is kept.
                            if (maxWidth > 0 && width > maxWidth) {
                                height = height * maxWidth / width;
                                width = maxWidth;
                            }
                            drawable.setBounds(0, 0, width, height);
                            return drawable;
                        } catch (Exception e) {
                            LogUtils.e("图片加载失败：" + source);
                            return null;
                        }
                    }
                }, null);
            }

            @Override
            public void onSuccess(Spanned result) {
                // 列表复用时只刷新仍显示这段内容的控件
                if (html.equals(textView.getTag())) {
                    textView.setText(latex(textView, result));
                }
            }
        });
    }

    /**
     * 把 $$公式$$ 换成公式图片
     */
    private static CharSequence latex(TextView textView, Spanned spanned) {
        // The matcher scans the original spanned text while replacements shrink the builder, so
        // offset counts the characters that earlier replacements removed and maps each match back
        // onto the builder.
        Matcher matcher = LATEX.matcher(spanned);
        if (!matcher.find()) {
            return spanned;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int offset = 0;
        do {
            try {
                JLatexMathDrawable drawable = JLatexMathDrawable.builder(matcher.group(1))
                        .textSize(textView.getTextSize())
                        .color(textView.getCurrentTextColor())
                        .build();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                int start = matcher.start() - offset;
                int end = matcher.end() - offset;
                builder.replace(start, end, "\uFFFC");
                builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A match of length n becomes one object character, so the shift grows by n - 1:
                // in "a $$x^2$$ b" the match 2..9 leaves offset 6. A formula that fails to render
                // stays as text and does not change offset.
                offset += end - start - 1;
            } catch (Exception e) {
                LogUtils.e("公式解析失败：" + matcher.group(1));
            }
        } while (matcher.find());
        return builder;
    }
}
