/*
 * Homepage view model with only the members inherited from BaseViewModel.
 */
package com.telrorio.viewmodels.homepage

import com.telrorio.viewmodels.base.BaseViewModel

class HomepageViewModel(): BaseViewModel() {



}
