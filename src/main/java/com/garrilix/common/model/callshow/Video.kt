package com.garrilix.common.model.callshow

import java.io.Serializable

/**
 * Has no fields; being Serializable, it can be put in an Intent or Bundle.
 */
class Video : Serializable
