/*
 * Turns a path string into a CategoryType by handing it straight to the injected
 * CategoryTypeMapper.
 */
package fr.telrobex.androidtv.category.domain

import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.yatta.design.tv.model.CategoryType

class GetCategoryTypeUseCase(
    private val mapper: CategoryTypeMapper,
) {

    operator fun invoke(path: String): CategoryType {
        return mapper.map(path)
    }
}
