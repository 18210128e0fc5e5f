/*
 * Serializes any Serializable with Java object serialization and returns the bytes as a standard
 * Base64 string.
 */
package com.garrilix.cvideo.utils

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Base64

/**
 * description：序列化工具类
 */
fun Serializable.encodeObject(): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val objOutputStream = ObjectOutputStream(byteArrayOutputStream)
    // Every object reachable from this must be Serializable, or writeObject throws
    // NotSerializableException.
    objOutputStream.writeObject(this)
    val encodedString = Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray())
    byteArrayOutputStream.close()
    return encodedString

}
