/*
 * Image helpers for upload names, view snapshots, QR codes, saving to the album or the cache
 * directory, and clearing near-white signature backgrounds. Each method is static and independent;
 * getImageName also names the files saveImage writes.
 */
package com.drareza.xuejidao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 图片工具：文件名、截图、二维码、保存到相册
 */
public class BaseImageUtils {

    /**
     * 上传用的随机文件名
     */
    public static String getImageName() {
        // Builds a 14-digit local timestamp with second precision, an underscore, the first 8 hex
        // characters of a random UUID without dashes, and ".jpg". The random part separates names
        // made within the same second.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + "_"
                + UUID.randomUUID().toString().replace("-", "").substring(0, 8) + ".jpg";
    }

    /**
     * 把控件当前的样子画成图片（还没布局的控件先按父控件的宽度量好、摆好）
     */
    public static Bitmap createViewBitmap(View view) {
        // A view that has not been laid out reports zero size, so it is measured and laid out here
        // first.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Falls back to width 0 when the parent is not a View or has no width yet; 0 then
            // selects UNSPECIFIED, so the view takes its natural width.
            int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent areas come out white rather than black when saved
        // as JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 生成二维码，大小取控件的宽高（未布局时 200dp）
     */
    public static Bitmap createQrcodeBitmap(String content, ImageView imageView) {
        // Uses the smaller side so the code is square; for example, 600×400 gives 400.
        int size = Math.min(imageView.getWidth(), imageView.getHeight());
        if (size <= 0) {
            size = SizeUtils.dp2px(200);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The array is row-major, with index y*size+x; a size of 400 fills 160000 pixels.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            BaseUtils.showToast("二维码生成失败");
            return null;
        }
    }

    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // save2Album returns null on failure, and that result alone picks the toast.
        if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
            BaseUtils.showToast("保存成功");
        } else {
            BaseUtils.showToast("保存失败");
        }
    }

    /**
     * Base64 图片存为缓存目录下的文件
     */
    public static File saveImage(Context context, String base64) throws IOException {
        // Always given a .jpg name from getImageName, whatever the decoded bytes are.
        File file = new File(context.getCacheDir(), getImageName());
        // try-with-resources closes the stream even if the write throws; the IOException still
        // reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
        return file;
    }

    /**
     * 本地图片显示到控件上，并返回该文件
     */
    public static File showImage(String path, ImageView imageView) {
        // Glide.with(imageView) ties the load to that view; the returned File is built from the
        // path without checking that it exists.
        Glide.with(imageView).load(path).into(imageView);
        return new File(path);
    }

    /**
     * 去掉签名图片的白色背景（近白色像素变透明）
     */
    public static Bitmap removeSignatureWhiteBg(Bitmap bitmap) {
        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is unchanged and setPixels is
        // allowed.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Every RGB channel must exceed 240, and alpha is ignored: (245,250,241) becomes
            // transparent, while (240,255,255) is kept.
            if (Color.red(c) > 240 && Color.green(c) > 240 && Color.blue(c) > 240) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
