package com.stickers;

/**
 * EditorActivity's sticker picker.
 */
public class StickerPickerFragment extends StickerPicker
{
}
