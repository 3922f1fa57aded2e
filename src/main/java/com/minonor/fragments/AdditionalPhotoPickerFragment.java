package com.minonor.fragments;

public class AdditionalPhotoPickerFragment extends PhotoPickerFragment {
}
