/*
 * Holds a shared empty FocusCoordinator built once when the class is initialised, and a composable
 * helper that remembers a MediaType across recreation through rememberSaveable. The empty result
 * uses a SlotProvider of zero size, vertical orientation, a coroutine scope on an empty context, a
 * default scale and constraints built from zeros.
 */
package app.compose.core;

import animation.Orientation;

import app.context.EmptyContext;
import app.coroutines.actions.ModelFactory;
import app.util.CommonHelpers;

import caching.CachePool;

import collections.EmptyList;

import composeruntime.Composer;
import composeruntime.ComposerImpl;
import composeruntime.SlotMarker;

import coroutines.Coroutines;

import functions.Function0;

import geometry.ConstraintsFactory;
import geometry.ScaleFactor;

import saveable.Saveables;

import scopes.ContextScope;

public abstract class Defaults {
   public static final FocusCoordinator EMPTY_RESULT;

   static {
      SlotProvider emptyLayout = new SlotProvider(0);
      Orientation orientation = Orientation.Vertical;
      ContextScope scope = Coroutines.createScope(EmptyContext.instance);
      ScaleFactor density = CommonHelpers.createDefaultScale();
      long constraints = ConstraintsFactory.create(0, 0, 0, 0, 15);
      EMPTY_RESULT = new FocusCoordinator(null, 0, false, 0.0F, emptyLayout, 0.0F, false, scope, density, constraints, EmptyList.INSTANCE, 0, 0, 0, orientation, 0, 0);
   }

   public static final MediaType rememberDefaultState(Composer composer) {
      Object[] inputs = new Object[0];
      CachePool saver = MediaType.SAVER;
      // Both changed checks compare against the constant 0. The factory is rebuilt only when one
      // of them reports a change or nothing is remembered yet.
      boolean changed = ((ComposerImpl)composer).changed(0) | ((ComposerImpl)composer).changed(0);
      ComposerImpl impl = (ComposerImpl)composer;
      Object factory = impl.rememberedValue();
      if (changed || factory == SlotMarker.EMPTY) {
         // ModelFactory kind 1 returns new MediaType(0, 0). That is the initial-value factory
         // given to rememberSaveable.
         factory = new ModelFactory(1);
         impl.updateRememberedValue(factory);
      }

      return (MediaType)Saveables.rememberSaveable(inputs, saver, (Function0)factory, composer, 0);
   }
}
