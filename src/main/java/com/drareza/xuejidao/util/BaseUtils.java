/*
 * Shared helpers: toasts, response reading, logout, number and text formatting, answer comparison,
 * masking, external intents and the storage permission prompt. mContext is set by pages and read
 * here and by BaseDialog to pick the page dialogs attach to. Logout clears a fixed list of SP keys
 * and restarts at the login screen.
 */
package com.drareza.xuejidao.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

/**
 * 通用工具
 */
public class BaseUtils {

    /**
     * 当前显示的页面（BaseActivity 在创建和回到前台时设置），弹窗都建在它上面
     */
    public static Context mContext;

    /**
     * 退出登录时清除的本地数据
     */
    private static final String[] LOGIN_KEYS = {"studentToken", "isLogin_Status", "studentId", "studentAccount",
            "studentAgencyId", "studentImage", "studentReal", "studentRealed", "studentDetailsBean", "mobileNumber",
            "verifyToken", "verifyData", "certificationType", "credentialsBean", "ossHead"};

    /**
     * 敏感词
     */
    private static final String[] SENSITIVE_WORDS = {"傻逼", "傻B", "煞笔", "操你", "草你", "尼玛", "他妈的", "去死",
            "fuck", "shit", "赌博", "博彩", "色情", "嫖娼", "毒品", "冰毒", "海洛因", "枪支", "代考", "替考", "办证", "法轮"};

    /**
     * Null or empty text shows no toast.
     */
    public static void showToast(String text) {
        if (!StringUtils.isEmpty(text)) {
            ToastUtils.showShort(text);
        }
    }

    public static void showToastLong(String text) {
        if (!StringUtils.isEmpty(text)) {
            ToastUtils.showLong(text);
        }
    }

    /**
     * 读取返回内容（peekBody 复制一份，不影响后面的解析）
     */
    public static String getResponseBody(Response response) throws IOException {
        // peekBody with Long.MAX_VALUE copies the whole body into memory, with no size limit.
        return response.peekBody(Long.MAX_VALUE).string();
    }

    /**
     * 退出登录：清除登录信息，回到登录页并关闭其它页面
     */
    public static void studentLogout() {
        // Runs on the UI thread, so network callbacks on worker threads can call it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the listed keys are removed; other SP entries such as "mediaDown" survive
                // logout.
                for (String key : LOGIN_KEYS) {
                    SPStaticUtils.remove(key);
                }
                Intent intent = new Intent(Utils.getApp(), UserLoginActivity.class);
                // NEW_TASK is needed when starting from the application context, and CLEAR_TASK
                // drops every existing page so Back cannot return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.getApp().startActivity(intent);
            }
        });
    }

    /**
     * 去掉小数末尾的 0（最多保留两位小数），如 12.50 → 12.5，12.0 → 12
     */
    public static String deleteZero(double number) {
        // BigDecimal.valueOf throws NumberFormatException for NaN or Infinity, so those values
        // return "0" first.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0";
        }
        // For example, 12.345 rounds to 12.35, and 12.0 becomes "12". toPlainString keeps 100 as
        // "100" rather than the "1E+2" that stripTrailingZeros produces.
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 两组答案是否相同（不区分顺序）
     */
    public static boolean derangement(List<String> answer, List<String> submit) {
        if (answer.size() != submit.size()) {
            return false;
        }
        // Each remove takes out one copy, so duplicates must match in count: [A,A,B] against
        // [A,B,B] fails on the second B.
        List<String> rest = new ArrayList<>(answer);
        for (String s : submit) {
            if (!rest.remove(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 去除重复项（保留顺序，直接修改传入的列表）
     */
    public static void removeDuplicate(List<String> list) {
        // LinkedHashSet keeps the first occurrence of each item, so [b,a,b] becomes [b,a]. The
        // list must be modifiable; a fixed-size list throws on clear().
        LinkedHashSet<String> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * 是否包含敏感词
     */
    public static boolean isSensitiveWords(String text) {
        // Lowercasing both sides with Locale.ROOT makes Latin words match regardless of case, the
        // same way in every device locale; matching is by substring.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : SENSITIVE_WORDS) {
            if (lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字中的 unit 部分缩小显示，如 "90分" 中的 "分"
     */
    public static SpannableString changTextSize(String text, String unit) {
        SpannableString spannable = new SpannableString(text);
        // Uses the last occurrence, so "90分" shrinks index 2 to 3. If unit is absent, the text is
        // returned unchanged.
        int start = text.lastIndexOf(unit);
        if (start >= 0) {
            spannable.setSpan(new RelativeSizeSpan(0.6f), start, start + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 价格显示：¥ 和小数部分缩小，如 ¥19.9
     */
    public static SpannableString changPriceSize(String price) {
        SpannableString spannable = new SpannableString("¥" + price);
        // Index 0 is always the added "¥".
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, "19.90" becomes "¥19.90" with the dot at 3, so "¥" and ".90" are shrunk.
        // With no dot, only "¥" is shrunk.
        int dot = spannable.toString().indexOf('.');
        if (dot > 0) {
            spannable.setSpan(new RelativeSizeSpan(0.7f), dot, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 密码必须同时包含大写字母、小写字母和数字
     */
    public static boolean validatePassword(String password) {
        // Each regex must match the whole string, hence the .* on both sides: "Abc123" passes,
        // while "abc123" fails for lack of an uppercase letter.
        return password.matches(".*[a-z].*") && password.matches(".*[A-Z].*") && password.matches(".*[0-9].*");
    }

    /**
     * 手机号脱敏，如 138****5678
     */
    public static String mobileDesensitization(String mobile) {
        // Null, empty or shorter-than-7 values come back unchanged.
        if (StringUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 身份证号脱敏，只显示前 4 位和后 4 位
     */
    public static String studentIdentityDesensitization(String identity) {
        if (StringUtils.isEmpty(identity) || identity.length() < 9) {
            return identity;
        }
        // Keeps the length: 4 kept characters, len-8 stars and 4 kept characters, so an
        // 18-character ID gets 10 stars. Values shorter than 9 are returned as is.
        StringBuilder sb = new StringBuilder(identity.substring(0, 4));
        for (int i = 8; i < identity.length(); i++) {
            sb.append('*');
        }
        return sb.append(identity.substring(identity.length() - 4)).toString();
    }

    /**
     * 设备唯一标识
     */
    public static String getUUId() {
        // Delegates to the utility library.
        return DeviceUtils.getUniqueDeviceId();
    }

    public static boolean isAppInstalled(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    /**
     * 拨打电话（打开拨号页）
     */
    public static void call(String phone) {
        // ACTION_DIAL only fills in the dialer and does not place the call; NEW_TASK is required
        // because the app context starts it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * 打开 QQ 聊天
     */
    public static void qq(String qqNumber) {
        // Checks the chat app's package first, so the custom-scheme intent is sent only when that
        // app can handle it.
        if (isAppInstalled("com.tencent.mobileqq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        } else {
            showToast("你的手机没有装“QQ”，请安装后再试！");
        }
    }

    /**
     * 用外部应用打开文件；没有能打开的应用时抛出异常
     */
    public static void openDocument(String path) {
        // Falls back to the application context when no page is current; the NEW_TASK flag below
        // makes that start valid.
        Context context = mContext != null ? mContext : Utils.getApp();
        File file = new File(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT));
        // The authority must match a FileProvider declared as packageName + ".fileprovider";
        // getUriForFile throws IllegalArgumentException for a file outside its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检查存储权限。已有权限（或系统无需此权限）返回 false；没有时提示并申请，返回 true，本次操作不继续。
     */
    public static boolean getStorePermissions(Activity activity) {
        // On Android 10 and later this returns false without any check, so callers continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        // Permissions are requested only after the user confirms; the result is not awaited, so
        // the caller must start the operation again.
        BaseDialog.showDialog("为了您能够正常下载和保存文件，需要同意\n“存储权限”", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request();
            }
        });
        return true;
    }
}
