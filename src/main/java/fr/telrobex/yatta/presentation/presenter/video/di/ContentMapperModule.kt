/*
 * Registers a Koin module that builds the presentation layer's content mappers on demand. The
 * broadcast mappers are built with no arguments. The data mappers pull an image base URL string
 * and a TrackingEntityDataMapper from the same container. ContentEntityDataMapper is built from
 * the video, program, category and channel data mappers resolved in turn. Koin fails at resolution
 * time unless the container also defines the qualified string, LabelStampUtils and
 * TrackingEntityDataMapper.
 */
package fr.telrobex.yatta.presentation.presenter.video.di

import fr.telrobex.yatta.data.category.mapper.CategoryEntityBroadcastMapper
import fr.telrobex.yatta.data.channel.mapper.ChannelEntityBroadcastMapper
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper
import fr.telrobex.yatta.domain.category.mapper.CategoryEntityDataMapper
import fr.telrobex.yatta.domain.channel.mapper.ChannelEntityDataMapper
import fr.telrobex.yatta.domain.content.mapper.ContentEntityDataMapper
import fr.telrobex.yatta.domain.program.mapper.ProgramEntityDataMapper
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import fr.telrobex.yatta.presentation.internal.di.modules.environment.ImageBaseUrl
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

val contentMapperModule = module {

    // Factory definitions create a new mapper on every request instead of sharing one instance.
    factory { createProgramEntityBroadcastMapper() }
    factory { createCategoryEntityBroadcastMapper() }
    factory { createChannelEntityBroadcastMapper() }
    factory { createVideoEntityDataMapper() }
    factory { createProgramEntityDataMapper() }
    factory { createCategoryEntityDataMapper() }
    factory { createChannelEntityDataMapper() }
    factory { createContentEntityDataMapper() }
    factory { createVideoEntityDataMapperWithLabels() }
}

private fun Scope.createProgramEntityBroadcastMapper(): ProgramEntityBroadcastMapper {
    return ProgramEntityBroadcastMapper()
}

private fun Scope.createCategoryEntityBroadcastMapper(): CategoryEntityBroadcastMapper {
    return CategoryEntityBroadcastMapper()
}

private fun Scope.createChannelEntityBroadcastMapper(): ChannelEntityBroadcastMapper {
    return ChannelEntityBroadcastMapper()
}

private fun Scope.createVideoEntityDataMapper(): VideoEntityDataMapper {
    // Because of the TypeQualifier on ImageBaseUrl, only a String registered under that qualifier
    // matches here, not an unqualified String.
    return VideoEntityDataMapper(
        get<String>(TypeQualifier(ImageBaseUrl::class)),
        get<LabelStampUtils>(),
        get<TrackingEntityDataMapper>()
    )
}

private fun Scope.createProgramEntityDataMapper(): ProgramEntityDataMapper {
    return ProgramEntityDataMapper(
        get<String>(TypeQualifier(ImageBaseUrl::class)),
        get<TrackingEntityDataMapper>()
    )
}

private fun Scope.createCategoryEntityDataMapper(): CategoryEntityDataMapper {
    return CategoryEntityDataMapper(
        get<String>(TypeQualifier(ImageBaseUrl::class)),
        get<TrackingEntityDataMapper>()
    )
}

private fun Scope.createChannelEntityDataMapper(): ChannelEntityDataMapper {
    return ChannelEntityDataMapper(
        get<String>(TypeQualifier(ImageBaseUrl::class)),
        get<TrackingEntityDataMapper>()
    )
}

private fun Scope.createContentEntityDataMapper(): ContentEntityDataMapper {
    // Each nested mapper comes from its own factory, so this mapper receives fresh instances and
    // indirectly needs the image URL and tracking mapper too.
    return ContentEntityDataMapper(
        get<VideoEntityDataMapper>(),
        get<ProgramEntityDataMapper>(),
        get<CategoryEntityDataMapper>(),
        get<ChannelEntityDataMapper>()
    )
}

/**
 * Builds a VideoEntityDataMapper with the same three arguments as createVideoEntityDataMapper.
 */
private fun Scope.createVideoEntityDataMapperWithLabels(): VideoEntityDataMapper {
    return VideoEntityDataMapper(
        get<String>(TypeQualifier(ImageBaseUrl::class)),
        get<LabelStampUtils>(),
        get<TrackingEntityDataMapper>()
    )
}
