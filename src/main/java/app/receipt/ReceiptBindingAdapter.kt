package app.receipt

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.view.View
import androidx.databinding.BindingAdapter
import paymentdetail.CaptureFailedCallback
import paymentdetail.CaptureFinishedCallback
import paymentdetail.CaptureSuccessCallback

/** Binding adapter that captures the receipt view as an image, to save it or share it. */
object ReceiptBindingAdapter {

	/**
	 * shareMode null means no capture is pending; true shares the image after saving it, false
	 * only saves it to the gallery.
	 */
	@JvmStatic
	@BindingAdapter(value = ["captureImage", "onCaptureSuccess", "onCaptureFailed", "onCaptureFinished"], requireAll = false)
	fun captureImage(
		view: View,
		shareMode: Boolean?,
		success: CaptureSuccessCallback?,
		failed: CaptureFailedCallback?,
		finished: CaptureFinishedCallback?
	) {
		if (shareMode == null) return
		view.post {
			try {
				val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
				view.draw(Canvas(bitmap))
				val values = ContentValues().apply {
					put(MediaStore.Images.Media.DISPLAY_NAME, "receipt_${System.currentTimeMillis()}.png")
					put(MediaStore.Images.Media.MIME_TYPE, "image/png")
				}
				val resolver = view.context.contentResolver
				val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
					?: throw IllegalStateException("no gallery entry")
				resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
				if (shareMode) {
					val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
					view.context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
				}
				success?.onCaptureReceiptSuccess(shareMode)
			} catch (e: Exception) {
				failed?.onCaptureReceiptFailed()
			} finally {
				finished?.onCaptureReceiptFinished()
			}
		}
	}
}
