package com.drarono.videocommunity.tool;

import com.drarono.videocommunity.model.ImageBrowserModel;
import com.drarono.videocommunity.model.ImageModel;

import java.util.ArrayList;

/**
 * Builds the models the local image picker browses.
 */
public class ImageBrowserModelFactory {

    private static final ImageBrowserModelFactory INSTANCE = new ImageBrowserModelFactory();

    public static ImageBrowserModelFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A model over local images, opened at index.
     */
    public ImageBrowserModel buildLocalImageBrowser(ArrayList<ImageModel> images, int index) {
        ImageBrowserModel model = new ImageBrowserModel();
        model.setImages(images);
        model.setIndex(index);
        model.setMode(ImageBrowserModel.ImageSourceType.Local);
        return model;
    }
}
