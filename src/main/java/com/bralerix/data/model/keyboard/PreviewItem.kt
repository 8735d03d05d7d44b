/*
 * A feed row holding just an image string, taken from the home JSON's image field.
 */
package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Item

class PreviewItem(val image: String) : Item
