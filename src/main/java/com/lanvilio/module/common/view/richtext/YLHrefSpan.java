package com.lanvilio.module.common.view.richtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.module.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class YLHrefSpan extends ReplacementSpan {
    private static final String TAG = "YLHrefSpan";

    public static final char[] PREFIX = "<a href=\"".toCharArray();
    public static final char[] MIDFIX = "\">".toCharArray();
    public static final char[] SUFFIX = "</a>".toCharArray();
    protected String mHref, mName;
    private int mColor;
    private TextPaint mTextPaint;
    private int length;

    public String getUserId(){
        return mHref;
    }

    /**
     * length is the full tag length in characters; color 0 means draw with the line's own paint
     * color.
     */
    public YLHrefSpan(String userId, String userName, int color, int length) {
        this.mHref = userId;
        this.mName = userName;
        this.mColor = color;
        this.length = length;
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Reports only the name's measured width, so the markup characters take no horizontal space;
     * an empty name collapses the tag to zero width.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (!TextUtils.isEmpty(mName)) {
            return (int) paint.measureText(mName, 0, mName.length());
        }
        return 0;
    }

    /**
     * Number of covered characters not shown on screen: for <a href="u1">Bob</a>, 20 - 3 = 17.
     */
    public int getLength(){
        if (!TextUtils.isEmpty(mName)) {
            return length - mName.length();
        }
        return length;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        if (!TextUtils.isEmpty(mName)) {
            canvas.save();
            int oldColor = paint.getColor();
            if(mColor != 0){
                paint.setColor(mColor);
            }
            // Moves the baseline down so the text's descent sits on the line bottom rather than on
            // the given baseline.
            int transY = (bottom - y - paint.getFontMetricsInt().descent);
            canvas.translate(0, transY);
            canvas.drawText(mName, 0, mName.length(), x, y, paint);
            // The paint is shared with the rest of the line, so its color is put back before
            // returning.
            paint.setColor(oldColor);
            canvas.restore();
        }
    }

    /**
     * Returns the tag length on success, or the passed-in end unchanged when the text at start is
     * not a complete tag; endIndex bounds only the prefix check.
     */
    public static int setYLHrefSpan(final int start,final int endIndex, Spannable ssb, int icon, int end,
                                    final Context mContext, final int mAvatarSize, int selectColor) {
        try {
            boolean legal = true;
            for (int i = 0; i < PREFIX.length; i++) {
                int point = start + i;
                if (point > endIndex || point == endIndex) {
                    legal = false;
                    break;
                }
                if (ssb.charAt(point) != PREFIX[i]) {
                    legal = false;
                    break;
                }
            }
            if (!legal) {
                return end;
            }
            int idStart = start + PREFIX.length;
            int mid = findStrIndex(MIDFIX, ssb, idStart);
            if (mid < 0) {
                return end;
            }
            int last = findStrIndex(SUFFIX, ssb, mid + MIDFIX.length);
            if (last < 0) {
                return end;
            }
            String userId = ssb.subSequence(idStart, mid).toString();
            String userName = ssb.subSequence(mid + MIDFIX.length, last).toString();
            // length of the whole <a href="...">...</a> tag
            end = PREFIX.length + userId.length() + MIDFIX.length + userName.length() + SUFFIX.length;
            // An empty href falls back to the name, so <a href="">site.com</a> opens site.com.
            if (TextUtils.isEmpty(userId)) {
                userId = userName;
            }
            YLHrefSpan ylHrefSpan = new YLHrefSpan(userId, userName, selectColor,end){
                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(mHref)) {
                        openBrowser(mHref);
                    }
                }
            };

            ssb.setSpan(ylHrefSpan, start, start + end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e(TAG,"setYLHrefSpan failed : " + ssb.toString());
        }
        return end;
    }

    /**
     * Returns the index where the first complete run of chars begins at or after a, or -1 if none;
     * on a mismatch the count of matched characters drops back to zero.
     */
    private static final int findStrIndex(char[] chars, Spannable sp, int a) {
        int current = 0;
        for (int i = a; i < sp.length(); i++) {
            Character c = sp.charAt(i);
            if (c == chars[current]) {
                if (current == chars.length - 1) {
                    return i - chars.length + 1;
                }
                current++;
            } else {
                current = 0;
            }
        }
        return -1;
    }

    protected void openBrowser(String url){
        try {
            String pattern = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
            Pattern patt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = patt.matcher(url);
            boolean isMatched = matcher.find();
            if (!isMatched) {
                url = "http://" + url;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppWrapper.getApp().startActivity(intent);
        } catch (Exception e){
            // Any failure, such as no app handling the intent, is logged and shown as a toast.
            YLog.e(TAG,e.getLocalizedMessage());
            YLog.e(TAG,"Open url failed : " + url);
            ToastUtil.toast(AppWrapper.getApp(), R.string.illegal_link);
        }
    }

    /**
     * Each subclass chooses the tap action; the one built in setYLHrefSpan opens mHref.
     */
    public abstract void onClick(View widget);

    public interface OnClickAiteListener{
        public void onClickAite(String userId);
    }
}
