package com.bralerix.data.model

/** A row of one of the app's lists. */
interface Item
