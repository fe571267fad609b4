/*
 * Discovers Initializer classes listed in a metadata Bundle and creates each one after its
 * dependencies, keeping one process-wide instance. a(bundle) adds matching classes to b, then
 * calls b(class, visited) for each. b creates components depth-first, stores results in the map a
 * so each is created at most once, and treats visited as the chain still in progress to detect
 * cycles. Creation failures surface as StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.R;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// ============================================================================
// AppInitializer — 应用启动组件注册器
// ============================================================================
public final class AppInitializer {

    // ========================================================================
    // 1. 单例管理（双重检查锁定）
    // ========================================================================
    // 单例实例
    public static volatile AppInitializer d;
    // 单例锁
    public static final Object e = new Object();

    // 应用 Context
    public final Context c;
    // 已发现的组件类
    public final HashSet b;
    // 已初始化的组件实例（按组件类索引）
    public final HashMap a;

    /**
     * Stores the application context rather than the passed one; this is the context given to
     * every create call.
     */
    public AppInitializer(Context context) {
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AppInitializer getInstance(Context context) {
        // 第一次检查
        if (d == null) {
            synchronized (e) {
                // 第二次检查
                if (d == null) {
                    d = new AppInitializer(context);
                }
            }
        }
        return d;
    }

    // ========================================================================
    // 2. 组件发现：扫描 bundle 中值为 androidx_startup 的条目
    // ========================================================================
    public final void a(Bundle bundle) {
        // A null bundle does nothing. Only keys whose value equals the androidx_startup string and
        // whose class implements Initializer are collected. A missing class surfaces as
        // StartupException.
        String metadataValue = this.c.getString(R.string.androidx_startup);
        // 遍历 bundle 中的每个 key（类名），检查其值是否为 androidx_startup
        if (bundle != null) {
            try {
                // visited is shared by every top-level b call in this pass; successful creations
                // remove themselves, so it only ever holds the current chain.
                HashSet visited = new HashSet();
                Iterator keyIter = bundle.keySet().iterator();
                while (keyIter.hasNext()) {
                    String key = (String) keyIter.next();
                    String value = bundle.getString(key, null);
                    // metadataValue is non-null, so a missing or null value simply fails the
                    // comparison.
                    if (metadataValue.equals(value)) {
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            // b outlives this call and is a set, so a class listed twice, or again
                            // in a later bundle, is tracked once.
                            b.add(clazz);
                        }
                    }
                }

                // 对每个发现的组件递归初始化（先初始化依赖）
                Iterator classIter = b.iterator();
                while (classIter.hasNext()) {
                    Class clazz = (Class) classIter.next();
                    // The return value is not needed here; created instances are read from a.
                    b(clazz, visited);
                }
            } catch (ClassNotFoundException ex) {
                throw new StartupException(ex);
            }
        }
    }

    // ========================================================================
    // 3. 组件初始化（依赖优先，深度优先遍历）
    // ========================================================================
    public final Object b(Class componentClass, HashSet visited) {
        // 每个组件初始化包在 trace section 中
        boolean traceAvailable = androidx.tracing.Trace.isEnabled();
        try {
            if (traceAvailable) {
                androidx.tracing.Trace.beginSection(componentClass.getSimpleName());
            }
            // 已初始化的组件直接返回
            if (a.containsKey(componentClass)) {
                // This check comes before the cycle check, so a finished component reached again
                // by another path is returned rather than reported as a cycle.
                return a.get(componentClass);
            }
            // 检测循环依赖
            if (visited.contains(componentClass)) {
                // Example: A depends on B and B on A. b(A) marks A, b(B) marks B, and B's list
                // names A, which is still marked, so this throws.
                throw new IllegalStateException(
                        "Cannot initialize " + componentClass.getName()
                                + ". Cycle detected."
                );
            }
            visited.add(componentClass);

            Object instance;
            // Needs a public or accessible no-argument constructor; reflection errors land in the
            // catch below.
            try {
                // 创建组件实例
                Initializer component = (Initializer) componentClass.getDeclaredConstructor().newInstance();

                // 递归初始化依赖组件
                List dependencies = component.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator depIter = dependencies.iterator();
                    while (depIter.hasNext()) {
                        Class dep = (Class) depIter.next();
                        // Checking here as well as at the top of b skips the recursive call and
                        // its trace section for finished dependencies.
                        if (!a.containsKey(dep)) {
                            b(dep, visited);
                        }
                    }
                }

                // 执行组件创建
                instance = component.create(c);
                // Unmarking before storing keeps visited limited to unfinished components.
                visited.remove(componentClass);
                a.put(componentClass, instance);
            } catch (Throwable t) {
                // Any failure is wrapped here, including a cycle error thrown by a nested call, so
                // callers see StartupException rather than IllegalStateException.
                throw new StartupException(t);
            }

            return instance;
        } finally {
            Trace.endSection();
        }
    }
}
