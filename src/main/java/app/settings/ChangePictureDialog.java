package app.settings;

import androidx.annotation.NonNull;

import app.session.PageController;
import utils.ViewUtils;

import com.blackboardmobile.mosaic.evergladesuniversity.R;

/**
 * The options to change a picture: a camera photo or a gallery image, asked of the activity under
 * the request code (1 cover, 2 profile picture), whose image result is then uploaded.
 */
public final class ChangePictureDialog
{
	private ChangePictureDialog() { }
	
	public static void show(@NonNull final PageController _controller, final int _requestCode, final boolean _forceUseCompressedFile)
	{
		final ViewUtils.MultiChoiceDialogParams dialog = new ViewUtils.MultiChoiceDialogParams(_controller.getMainActivity(),
				ViewUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_OVERFLOW_BOTTOM);
		
		dialog.addOption(null).setText(R.string.take_photo).setAction(new Runnable()
		{
			@Override
			public void run() { _controller.pickImage(ViewUtils.ImageSourceType.CAMERA, _requestCode, _forceUseCompressedFile); }
		});
		dialog.addOption(null).setText(R.string.choose_from_gallery).setAction(new Runnable()
		{
			@Override
			public void run() { _controller.pickImage(ViewUtils.ImageSourceType.GALLERY, _requestCode, _forceUseCompressedFile); }
		});
		
		ViewUtils.showMultiChoiceDialog(dialog);
	}
}
