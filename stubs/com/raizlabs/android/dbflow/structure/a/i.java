package com.raizlabs.android.dbflow.structure.a;

/**
 * Stand-in for the ORM's database wrapper seen by the open helper and the transactions (stubs/,
 * see README); the same database as the adapters' {@link com.raizlabs.android.dbflow.structure.helper.i}.
 */
public interface i extends com.raizlabs.android.dbflow.structure.helper.i {
}
