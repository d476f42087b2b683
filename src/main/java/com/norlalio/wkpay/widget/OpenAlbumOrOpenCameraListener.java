/*
 * Declares two no-argument callbacks, openAlbum and openCamera, for an implementer to supply.
 */
package com.norlalio.wkpay.widget;

public interface OpenAlbumOrOpenCameraListener {

    void openAlbum();

    void openCamera();

}
