package com.stickers;

/**
 * SuitEditorAdjActivity's sticker list.
 */
public class StickerListFragment extends StickerPicker
{
}
