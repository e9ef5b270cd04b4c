package fr.telrobex.androidtv.resumablevideos.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.OpenDelegate
import unnamed.ResumableVideoDao
import unnamed.ResumableVideoDaoImpl

@Suppress("ktlint:standard:class-naming")
public class ResumableVideoDatabase_Impl : ResumableVideoDatabase() {
  /**
   * One DAO per database instance, built on first request.
   */
  private val lazyResumableVideoDao: Lazy<ResumableVideoDao> = lazy {
    ResumableVideoDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = OpenDelegate(this)
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views, so only "resumable_video" is tracked for invalidation.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "resumable_video",
    )
  }

  public override fun clearAllTables() {
    // false marks the table set as having no foreign keys. Only "resumable_video" is emptied.
    super.performClear(false, "resumable_video")
  }

  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO needs no type converters.
    _typeConvertersMap.put(ResumableVideoDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so both this set and the migration list are empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): MutableList<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun resumableVideoDao(): ResumableVideoDao = lazyResumableVideoDao.value
}
