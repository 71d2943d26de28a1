/*
 * Hosts a SignatureView with clear, save and back buttons, all handled in one onClick switch. Save
 * requires a signature on the pad. It draws the signature over a white bitmap of the same size and
 * writes it as an 80-quality JPEG under TagFinal.getAppFile(). It then returns the file path and
 * finishes. If the write fails, the screen stays open and no result is set.
 */
package com.selvabex.app.apply;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.TagFinal;
import com.selvabex.paoxiao.R;
import com.selvabex.view.SignatureView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Signing with a finger: save writes the signature as a JPEG file and returns its path as
 * "object_tag" with RESULT_OK; leaving without saving returns no result.
 */
public class SignatureMainActivity extends BaseActivity implements View.OnClickListener {
    private SignatureView pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpw_sign);
        pad = (SignatureView) findViewById(R.id.sign_pad);
        findViewById(R.id.clear_button).setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                pad.clear();
                break;
            case R.id.save_button:
                // An empty pad blocks saving, and nothing is written.
                if (!pad.isSigned()) {
                    toast("请先签名");
                    return;
                }
                // The file is named after the current time in milliseconds plus ".jpg", so each
                // save writes a new file unless two saves fall in the same millisecond.
                String path = TagFinal.getAppFile() + System.currentTimeMillis() + ".jpg";
                Bitmap signature = pad.getBitmap();
                Bitmap bitmap = Bitmap.createBitmap(signature.getWidth(), signature.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // JPEG stores no alpha, so the white fill gives the signature's transparent areas
                // a white background in the file.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(signature, 0, 0, null);
                // try-with-resources closes the stream on success and on failure; on failure no
                // result is set.
                try (OutputStream out = new FileOutputStream(FileTools.getFile(path))) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (IOException e) {
                    toast("无法储存签名");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("object_tag", path));
                finish();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
