package com.garrilix.common.bean

/** The data of NlcdTool/cdzs; nothing in the app reads its fields yet. */
class HomeTips
