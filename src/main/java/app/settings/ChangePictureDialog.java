/*
 * Shows a bottom overflow choice between taking a photo and picking a gallery image, and passes
 * the chosen source to the caller's picker; the picker is called only if an option is tapped.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

import utils.ViewUtils;

import com.blackboardmobile.mosaic.evergladesuniversity.R;

/**
 * The options to change a picture: a camera photo or a gallery image, the chosen source handed to
 * the picker.
 */
public final class ChangePictureDialog
{
	/**
	 * Only the static show method is used; no instances.
	 */
	private ChangePictureDialog() { }
	
	public static void show(@NonNull final Context _context, @NonNull final Consumer<ViewUtils.ImageSourceType> _picker)
	{
		final ViewUtils.MultiChoiceDialogParams dialog = new ViewUtils.MultiChoiceDialogParams(_context,
				ViewUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_OVERFLOW_BOTTOM);
		
		// Options appear in the order added: camera first, gallery second.
		dialog.addOption(null).setText(R.string.take_photo).setAction(new Runnable()
		{
			@Override
			public void run() { _picker.accept(ViewUtils.ImageSourceType.CAMERA); }
		});
		dialog.addOption(null).setText(R.string.choose_from_gallery).setAction(new Runnable()
		{
			@Override
			public void run() { _picker.accept(ViewUtils.ImageSourceType.GALLERY); }
		});
		
		ViewUtils.showMultiChoiceDialog(dialog);
	}
}
