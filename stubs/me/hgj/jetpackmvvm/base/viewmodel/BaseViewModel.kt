// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the members this app calls.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
