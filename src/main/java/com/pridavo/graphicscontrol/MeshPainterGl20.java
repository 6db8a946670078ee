/*
 * Draws libGDX meshes with textures through OpenGL ES 2.0 shader programs built from inline GLSL.
 * The constructor compiles six fixed programs. The public draw methods each pick one program, set
 * the blend state, and hand off to private draw or draw3d helpers, which upload uniforms, bind
 * textures to units 0 and 1 and render the mesh. Every draw reads the combined matrix set by
 * applyCameraMatrix, and the lit draws also read the unit light vector from applyLightDirection
 * and a per-call model-view matrix. So the camera (and, for lit draws, the light) should be
 * applied before drawing, and dispose must come last.
 */
package com.pridavo.graphicscontrol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class MeshPainterGl20 extends MeshPainter {

/**
 * Compiled once in the constructor and reused for every draw. The attribute names in each source
 * (a_position, a_texcoords1, a_texcoords2, a_color, a_normal, a_texCoord0, a_texCoord1) must match
 * the aliases of the mesh's vertex attributes.
 */
private ShaderProgram shader_single_texture;
private ShaderProgram shader_single_texture_with_vertex_color;
private ShaderProgram shader_multi_texture;
private ShaderProgram shader_multi_texture_with_vertex_color;
private ShaderProgram shader_single_texture_with_lighting;
private ShaderProgram shader_texture_blending_with_lighting;

/**
 * Projection-view matrix uploaded as u_projectionViewMatrix on every draw; it stays the identity
 * matrix until applyCameraMatrix is called.
 */
private Matrix4 combined = new Matrix4();
/**
 * Scratch copy that lets draw3d restore combined after temporarily multiplying a model-view matrix
 * into it.
 */
private Matrix4 orig_combined = new Matrix4();
private Matrix4 model_view = new Matrix4();

/**
 * Kept normalized, so the dot product in the lighting shaders is the cosine between the normal and
 * the light.
 */
private Vector3 light_direction = new Vector3();

private GL20 gl = Gdx.gl20;

/**
 * Publishes the GL20 primitive constants through the inherited fields so callers can pass them as
 * primitive_type, then compiles every program. It therefore needs a live GL context, as does the
 * gl field captured at construction.
 */
public MeshPainterGl20() {
	TRIANGLES = GL20.GL_TRIANGLES;
	TRIANGLE_STRIP = GL20.GL_TRIANGLE_STRIP;
	TRIANGLE_FAN = GL20.GL_TRIANGLE_FAN;
	
	createSingleTextureShader();
	createSingleTextureWithColorShader();
	createMultiTextureShader();
	createMultiTextureWithColorShader();
	createSingleTextureWithLightingShader();
	createTextureBlendingWithLightingShader();
}

/**
 * Frees the six built-in programs, after which the painter must not draw; shaders that callers
 * pass to drawWithShader are not freed here.
 */
@Override
public void dispose() {
	shader_single_texture.dispose();
	shader_single_texture_with_vertex_color.dispose();
	shader_multi_texture.dispose();
	shader_multi_texture_with_vertex_color.dispose();
	shader_single_texture_with_lighting.dispose();
	shader_texture_blending_with_lighting.dispose();
}

/**
 * The copy is used by every later draw until the next call.
 */
public void applyCameraMatrix(Matrix4 combined) {
	// copy the values, the caller keeps its own matrix
	this.combined.set(combined);
}

public void applyLightDirection(Vector3 direction) {
	// copy the values, the caller keeps its own vector
	light_direction.set(direction);
	light_direction.nor();
}

/**
 * Only logs the compiler output; a program that failed to compile is still stored and used by
 * later draws.
 */
private void checkShader(ShaderProgram shader) {
	if (!shader.isCompiled()) {
		Gdx.app.log("TriangleStripPainterGl20", shader.getLog());
	}
}

private void createSingleTextureShader() {
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_texcoords1;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"varying vec2 v_texCoords1;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texcoords1;\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying vec2 v_texCoords1;\n" +
		"uniform sampler2D u_texture;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor = texture2D(u_texture, v_texCoords1);\n" +
		"}\n";
	
	shader_single_texture = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_single_texture);
}

private void createSingleTextureWithColorShader() {
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_texcoords1;\n" +
		"attribute vec4 a_color;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec4 v_color;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texcoords1;\n" +
		"   v_color = a_color;\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec4 v_color;\n" +
		"uniform sampler2D u_texture;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor = texture2D(u_texture, v_texCoords1) * v_color;\n" +
		"}\n";
	
	shader_single_texture_with_vertex_color = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_single_texture_with_vertex_color);
}

private void createMultiTextureShader() {
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_texcoords1;\n" +
		"attribute vec2 a_texcoords2;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texcoords1;\n" +
		"   v_texCoords2 = a_texcoords2;\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	// mix with the second texture's alpha as the weight lays texture2 over texture1: alpha 1 shows
	// only texture2, alpha 0 shows only texture1, and alpha 0.25 gives 75% texture1 plus 25%
	// texture2.
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n" +
		"uniform sampler2D u_texture1;\n" +
		"uniform sampler2D u_texture2;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor.rgba = mix(texture2D(u_texture1, v_texCoords1).rgba, texture2D(u_texture2, v_texCoords2).rgba, texture2D(u_texture2, v_texCoords2).a);\n" +
		"}\n";
	
	shader_multi_texture = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_multi_texture);
}

private void createMultiTextureWithColorShader() {
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec2 a_texcoords1;\n" +
		"attribute vec2 a_texcoords2;\n" +
		"attribute vec4 a_color;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n" +
		"varying vec4 v_color;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texcoords1;\n" +
		"   v_texCoords2 = a_texcoords2;\n" +
		"   v_color = a_color;\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n" +
		"varying vec4 v_color;\n" +
		"uniform sampler2D u_texture1;\n" +
		"uniform sampler2D u_texture2;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor.rgba = mix(texture2D(u_texture1, v_texCoords1).rgba, texture2D(u_texture2, v_texCoords2).rgba, texture2D(u_texture2, v_texCoords2).a) * v_color;\n" +
		"}\n";
	
	shader_multi_texture_with_vertex_color = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_multi_texture_with_vertex_color);
}

private void createSingleTextureWithLightingShader() {
	// The normal is transformed with w = 0, so the matrix's translation does not move it. The
	// diffuse factor is clamped below at 0.2, so a face turned away from the light (dot of -0.5)
	// is drawn at 20% brightness rather than black. u_lightDirection is compared with normals in
	// model-view space, so it must be given in that same space.
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec3 a_normal;\n" +
		"attribute vec2 a_texCoord0;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"uniform mat4 u_modelViewMatrix;\n" +
		"uniform vec3 u_lightDirection;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying float v_diffuse;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texCoord0;\n" +
		"   vec3 model_view_normal = normalize(vec3(u_modelViewMatrix * vec4(a_normal, 0.0)));\n" +
		"   v_diffuse = max(dot(model_view_normal, u_lightDirection), 0.2);\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying float v_diffuse;\n" +
		"varying vec2 v_texCoords1;\n" +
		"uniform sampler2D u_texture;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor = texture2D(u_texture, v_texCoords1) * v_diffuse;\n" +
		"}\n";
	
	shader_single_texture_with_lighting = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_single_texture_with_lighting);
}

private void createTextureBlendingWithLightingShader() {
	String vertex_shader =
		"attribute vec4 a_position;\n" +
		"attribute vec3 a_normal;\n" +
		"attribute vec2 a_texCoord0;\n" +
		"attribute vec2 a_texCoord1;\n" +
		"uniform mat4 u_projectionViewMatrix;\n" +
		"uniform mat4 u_modelViewMatrix;\n" +
		"uniform vec3 u_lightDirection;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n" +
		"varying float v_diffuse;\n\n" +
		"void main()\n" +
		"{\n" +
		"   v_texCoords1 = a_texCoord0;\n" +
		"   v_texCoords2 = a_texCoord1;\n" +
		"   vec3 model_view_normal = normalize(vec3(u_modelViewMatrix * vec4(a_normal, 0.0)));\n" +
		"   v_diffuse = max(dot(model_view_normal, u_lightDirection), 0.2);\n" +
		"   gl_Position = u_projectionViewMatrix * a_position;\n" +
		"}\n";
	// Both textures are sampled at the first coordinate set. The second set serves as two blend
	// weights instead: (0.7, 0.3) gives 70% texture1 plus 30% texture2. Lighting then scales only
	// rgb, so alpha comes from the weighted sum alone.
	String fragment_shader =
		"#ifdef GL_ES\n" +
		"precision mediump float;\n" +
		"#endif\n" +
		"varying float v_diffuse;\n" +
		"varying vec2 v_texCoords1;\n" +
		"varying vec2 v_texCoords2;\n" +
		"uniform sampler2D u_texture1;\n" +
		"uniform sampler2D u_texture2;\n" +
		"void main()\n" +
		"{\n" +
		"  gl_FragColor = texture2D(u_texture1, v_texCoords1) * v_texCoords2.x + texture2D(u_texture2, v_texCoords1) * v_texCoords2.y;\n" +
		"  gl_FragColor.rgb *= v_diffuse;\n" +
		"}\n";
	
	shader_texture_blending_with_lighting = new ShaderProgram(vertex_shader, fragment_shader);
	checkShader(shader_texture_blending_with_lighting);
}

/**
 * Single-texture path: the texture goes to unit 0 and the sampler u_texture is pointed at it. The
 * shader must declare u_projectionViewMatrix and u_texture.
 */
private void draw(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture) {
	shader.begin();
	shader.setUniformMatrix("u_projectionViewMatrix", combined);
	shader.setUniformi("u_texture", 0);
	texture.bind(0);
	mesh.render(shader, primitive_type);
	shader.end();
}

/**
 * Two-texture path: unit 0 feeds u_texture1 and unit 1 feeds u_texture2, matching the order of
 * texture1 and texture2.
 */
private void draw(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	shader.begin();
	shader.setUniformMatrix("u_projectionViewMatrix", combined);
	shader.setUniformi("u_texture1", 0);
	shader.setUniformi("u_texture2", 1);
	texture1.bind(0);
	texture2.bind(1);
	mesh.render(shader, primitive_type);
	
	// switch back to the first texture unit
	gl.glDisable ( GL20.GL_TEXTURE_2D );
	// Binding texture2 to unit 1 leaves unit 1 active. Restoring unit 0 keeps later binds that
	// rely on the active unit from landing on unit 1.
	gl.glActiveTexture ( GL20.GL_TEXTURE0 );
	
	shader.end();
}

/**
 * Lit path: adds the model-view matrix and the light vector to the single-texture uniforms.
 * combined must already include the model-view matrix, which the public draw3d arranges.
 */
private void draw3d(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture) {
	shader.begin();
	shader.setUniformMatrix("u_projectionViewMatrix", combined);
	shader.setUniformMatrix("u_modelViewMatrix", model_view);
	shader.setUniformf("u_lightDirection", light_direction.x, light_direction.y, light_direction.z);
	shader.setUniformi("u_texture", 0);
	texture.bind(0);
	mesh.render(shader, primitive_type);
	shader.end();
}

private void draw3d(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	shader.begin();
	shader.setUniformMatrix("u_projectionViewMatrix", combined);
	shader.setUniformMatrix("u_modelViewMatrix", model_view);
	shader.setUniformf("u_lightDirection", light_direction.x, light_direction.y, light_direction.z);
	shader.setUniformi("u_texture1", 0);
	shader.setUniformi("u_texture2", 1);
	texture1.bind(0);
	texture2.bind(1);
	mesh.render(shader, primitive_type);
	
	// switch back to the first texture unit
	gl.glDisable ( GL20.GL_TEXTURE_2D );
	gl.glActiveTexture ( GL20.GL_TEXTURE0 );
	
	shader.end();
}

@Override
public void drawWithBlend(int primitive_type, Mesh mesh, Texture texture) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader_single_texture, primitive_type, mesh, texture);
}

@Override
public void drawWithBlend(int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader_multi_texture, primitive_type, mesh, texture1, texture2);
}

/**
 * Blending is switched off only for this draw and switched back on afterwards. As a result, the 2D
 * draw methods all leave GL_BLEND enabled whatever its state before the call.
 */
@Override
public void drawWithoutBlend(int primitive_type, Mesh mesh, Texture texture) {
	gl.glDisable(GL20.GL_BLEND);
	draw(shader_single_texture, primitive_type, mesh, texture);
	gl.glEnable(GL20.GL_BLEND);
}

@Override
public void drawWithoutBlend(int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	gl.glDisable(GL20.GL_BLEND);
	draw(shader_multi_texture, primitive_type, mesh, texture1, texture2);
	gl.glEnable(GL20.GL_BLEND);
}

@Override
public void drawWithColorAndBlend(int primitive_type, Mesh mesh, Texture texture) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader_single_texture_with_vertex_color, primitive_type, mesh, texture);
}

@Override
public void drawWithColorAndBlend(int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader_multi_texture_with_vertex_color, primitive_type, mesh, texture1, texture2);
}

@Override
public void drawWithColorAndWithoutBlend(int primitive_type, Mesh mesh, Texture texture) {
	gl.glDisable(GL20.GL_BLEND);
	draw(shader_single_texture_with_vertex_color, primitive_type, mesh, texture);
	gl.glEnable(GL20.GL_BLEND);
}

@Override
public void drawWithColorAndWithoutBlend(int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	gl.glDisable(GL20.GL_BLEND);
	draw(shader_multi_texture_with_vertex_color, primitive_type, mesh, texture1, texture2);
	gl.glEnable(GL20.GL_BLEND);
}

/**
 * Uses a caller-owned program that must declare the same uniform names as the built-in ones:
 * u_projectionViewMatrix plus u_texture, or u_texture1 and u_texture2. This painter never disposes
 * it.
 */
@Override
public void drawWithShader(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture1) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader, primitive_type, mesh, texture1);
}

@Override
public void drawWithShader(ShaderProgram shader, int primitive_type, Mesh mesh, Texture texture1, Texture texture2) {
	gl.glEnable(GL20.GL_BLEND);
	draw(shader, primitive_type, mesh, texture1, texture2);
}

/**
 * Leaves the blend state untouched, so blending stays as the last call left it.
 */
@Override
public void draw3d(int primitive_type, Mesh mesh, Texture texture, Matrix4 model_view) {
	orig_combined.set(combined);
	// Post-multiplies, so a vertex is transformed by model_view first and by the camera second:
	// with camera C and model_view M, the shader sees C·M.
	combined.mul(model_view);
	this.model_view.set(model_view);
	
	draw3d(shader_single_texture_with_lighting, primitive_type, mesh, texture);
	
	// Restoring the saved copy keeps the camera matrix unchanged for later draws; without it, each
	// 3D draw would compound its model_view into the next.
	combined.set(orig_combined);
}

@Override
public void draw3dWithTextureBlending(int primitive_type, Mesh mesh, Texture texture1, Texture texture2, Matrix4 model_view) {
	orig_combined.set(combined);
	combined.mul(model_view);
	this.model_view.set(model_view);
	
	draw3d(shader_texture_blending_with_lighting, primitive_type, mesh, texture1, texture2);
	
	combined.set(orig_combined);
}

}
