/*
 * Thin wrapper around NativeOcr that passes native code whole encoded images, YUV frames with a
 * crop rectangle, image duplication, header queries, clearing and image saving. The handler given
 * to the constructor goes straight to NativeOcr. finalize drops the native wrapper and the handle
 * fields; after that, duplicateImage returns -1 and saveImage returns without doing anything.
 */
package com.syrirex.ocr;

import android.graphics.Rect;
import android.os.Handler;

import com.ym.idcard.reg.NativeOcr;

import java.io.UnsupportedEncodingException;

/**
 * 识别控制类，管理所有识别操作接口
 */
public class OcrEngine {
	protected long[] imageHandles = null;
	protected long[] sizeHandles = null;
	protected long[] outHandles = null;
	protected long imageHandle = 0;
	protected long resultHandle = 0;
	protected long headHandle = 0;
	protected long saveHandle = 0;
	protected NativeOcr ocr = null;

	public OcrEngine(Handler handler) {
		imageHandles = new long[1];
		sizeHandles = new long[1];
		ocr = new NativeOcr(handler);
	}

	public int recognize(byte[] imageData) {
		return ocr.GetResult(imageData, imageData.length);
	}

	public int recognizeYuv(byte[] imageData, int width, int height,
			Rect cropRect, byte[] outData) {
		// The native call takes the crop as four ints in left, top, right, bottom order.
		int rets[] = { cropRect.left, cropRect.top, cropRect.right,
				cropRect.bottom };
		return ocr.RecYuvImg(imageData, width, height, rets, outData);
	}

	public long duplicateImage(long imgHandle, int[] paramsRect) {
		if (ocr == null)
			return -1;
		return ocr.DupImage(imgHandle, paramsRect);
	}

	public long getHeadInfo(int[] baseInfos) {
		return ocr.GetHeadInfo(baseInfos);
	}

	public void clearAll(int preRel) {
		ocr.ClearAll(preRel);
	}

	public void saveImage(long imgHandle, String fileName) {
		if (ocr == null)
			return;
		// The character '0' encodes to a single byte in GBK, so the last byte of the encoded array
		// is exactly this placeholder.
		StringBuffer s = new StringBuffer(fileName).append('0');
		byte[] btFileName = null;
		try {
			btFileName = s.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// the appended character becomes the NUL terminator for the native call
		btFileName[btFileName.length - 1] = 0;
		ocr.SaveImage(imgHandle, btFileName);
	}

	@Override
	public void finalize() {
		imageHandles = null;
		sizeHandles = null;
		outHandles = null;
		ocr = null;
		imageHandle = 0;
		resultHandle = 0;
		headHandle = 0;
	}
}
